/*
 * Shows a three-page mortgage form for a business loan, a provident-fund loan and a combination of
 * both, checks each page's inputs, and passes a ZNWMortgage built from them to
 * MortgageResultActivityZNW. initView inflates the three page layouts once, keeps them in mViews
 * and serves them through an inline PagerAdapter, so typed values survive page swipes. The top
 * RadioGroup and the ViewPager keep each other in step: checking a tab button moves the pager, and
 * selecting a page calls the matching updateMortgageRadio method, which checks that button and
 * restyles all three. Each page's repayment RadioGroup writes its own way field, which that page's
 * calculate handler reads.
 */
package com.xw.power.intelligence.ui.mortgage

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.util.ClickBinder
import com.xw.power.intelligence.util.LayoutHelper
import com.xw.power.intelligence.util.PreferenceUtil
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

/**
 * 房贷计算
 */
class MortgageActivityZNW : ZNWBaseActivity() {

    /**
     * Tab underline shared by all three tab buttons; it is given bounds in initView because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private var drawable: Drawable? = null
    /**
     * Holds the three page views in pager order (business, provident fund, combination); the
     * adapter indexes it by page position, so the order must match the tab order.
     */
    private val mViews = mutableListOf<View>()
    /**
     * Held so the same adapter instance stays reachable after being set on the ViewPager.
     */
    private var mAdapter: PagerAdapter? = null

    /**
     * Page roots are inflated once in initView and searched later by the click handlers, so they
     * must be assigned before any handler runs.
     */
    private lateinit var tab01: View
    private lateinit var tab02: View
    private lateinit var tab03: View

    /**
     * Repayment method per page, starting as equal installments of principal and interest (等额本息);
     * only that page's RadioGroup listener changes it, to equal principal (等额本金) when rb_way_two
     * is checked.
     */
    private var way1 = "等额本息"
    private var way2 = "等额本息"
    private var way3 = "等额本息"

    /**
     * The base activity inflates this layout, which must contain the tab RadioGroup, the viewPager
     * and the title bar views used below.
     */
    override fun setLayoutId(): Int {

        return R.layout.fragment_mortgage
    }

    /**
     * Wires every listener before the adapter is set; initData then selects page 0.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // Sets up the top bar container before the title text and back button are filled in.
        LayoutHelper.setup(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text= "房贷计算"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        LayoutHelper.fitStatusBar(this, true)

        // Writes the isFirst1 flag as true every time this screen is built.
        PreferenceUtil.put("isFirst1", true)

        // getDrawable with a null theme loads the resource without theme attributes.
        drawable = resources.getDrawable(R.drawable.bt_tab, null)
        // Bounds come from the drawable's own minimum size, so the underline is drawn at its
        // natural size under whichever tab is selected.
        drawable?.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)

        // RadioButton 的监听事件
        findViewById<RadioGroup>(R.id.mortgage_radio_group).onCheckedChange { _, checkedId ->

            when (checkedId) {

                // Moving the pager here also fires onPageSelected, which restyles the tabs again;
                // setting isChecked on a button that is already checked causes no new change
                // event, so the two listeners do not loop.
                R.id.mortgage_radio_one -> {

                    findViewById<ViewPager>(R.id.viewPager).currentItem = 0
                    updateMortgageRadioOne()
                }

                R.id.mortgage_radio_two -> {

                    findViewById<ViewPager>(R.id.viewPager).currentItem = 1
                    updateMortgageRadioTwo()
                }

                R.id.mortgage_radio_three -> {

                    findViewById<ViewPager>(R.id.viewPager).currentItem = 2
                    updateMortgageRadioThree()
                }
            }
        }

        //初始化view pager
        val inflater = LayoutInflater.from(this)
        // A null parent means the layout's root parameters are not applied; the views get their
        // parameters when the adapter adds them to the pager.
        tab01 = inflater.inflate(R.layout.layout_mortgage_business, null)
        tab02 = inflater.inflate(R.layout.layout_mortgage_provident_fund, null)
        tab03 = inflater.inflate(R.layout.layout_mortgage_combination, null)


        //还款方式监听
        tab01.findViewById<RadioGroup>(R.id.rb_way)
            .setOnCheckedChangeListener { _, checkedId ->

                when (checkedId) {
                    // The three pages reuse the ids rb_way, rb_way_one and rb_way_two, so each
                    // lookup is scoped to its own page root to hit the right group.
                    R.id.rb_way_one ->  way1 = "等额本息"
                    R.id.rb_way_two ->  way1 = "等额本金"
                }
            }
        tab02.findViewById<RadioGroup>(R.id.rb_way)
            .setOnCheckedChangeListener { _, checkedId ->

                when (checkedId) {
                    R.id.rb_way_one -> way2 = "等额本息"
                    R.id.rb_way_two -> way2 = "等额本金"
                }
            }
        tab03.findViewById<RadioGroup>(R.id.rb_way)
            .setOnCheckedChangeListener { _, checkedId ->

                when (checkedId) {
                    R.id.rb_way_one -> way3 = "等额本息"
                    R.id.rb_way_two -> way3 = "等额本金"
                }
            }


        //计算1
        ClickBinder.bind(tab01.findViewById<TextView>(R.id.bt_start_1), object : ClickBinder.OnEventClickListener {

            // Checks run in a fixed order and stop at the first failure with a toast: empty
            // fields, a zero term, non-numeric text, then the numeric ranges; parsing to numbers
            // only happens after CheckNum has passed all three fields.
            override fun onEventClick() {

                // Each field is read fresh from its EditText on every click, so the latest typed
                // value is always used.
                if (tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString().isEmpty()) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab01.findViewById<EditText>(R.id.et_mor_rate).text.toString().isEmpty()) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入利率！", Toast.LENGTH_SHORT).show()
                    return
                }

                // The zero term is caught by comparing text, so only the exact string "0" is
                // rejected here, before any parsing.
                if (tab01.findViewById<EditText>(R.id.et_mor_time).text.toString().isEmpty() ||
                    tab01.findViewById<EditText>(R.id.et_mor_time).text.toString() == "0"
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!CheckNum.isNumber(tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString()) ||
                    !CheckNum.isNumber(tab01.findViewById<EditText>(R.id.et_mor_rate).text.toString()) ||
                    !CheckNum.isNumber(tab01.findViewById<EditText>(R.id.et_mor_time).text.toString())
                ) {
                    Toast.makeText(this@MortgageActivityZNW, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }

                // Amounts are entered in units of ten thousand yuan (w元), so the allowed range is
                // 1 to 9999; for example "50" passes both bounds, while "0.5" fails the lower
                // bound below.
                if (tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString().toDouble() > 9999) {

                    Toast.makeText(this@MortgageActivityZNW, "贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString().toDouble() < 1) {

                    Toast.makeText(this@MortgageActivityZNW, "贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                // Term limit is 30 years; with the zero check above, "25" passes and "31" is
                // rejected.
                if (tab01.findViewById<EditText>(R.id.et_mor_time).text.toString().toInt() > 30) {

                    Toast.makeText(this@MortgageActivityZNW, "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                    return
                }

                // Business amount and rate go in positionally as the second and third arguments,
                // while the term is passed by name, leaving the provident-fund parameters to the
                // ZNWMortgage defaults.
                val mortgage = ZNWMortgage(
                    way1,
                    tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_mor_rate).text.toString(),
                    time = tab01.findViewById<EditText>(R.id.et_mor_time).text.toString()
                )
                // Only reached when every check above has passed.
                toActivityResult(mortgage)
            }
        })

        //计算2
        ClickBinder.bind(tab02.findViewById<TextView>(R.id.bt_start_2), object : ClickBinder.OnEventClickListener {

            // Same validation sequence as the business page, but with the provident-fund field ids
            // and a lower maximum amount.
            override fun onEventClick() {

                if (tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString().isEmpty()) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab02.findViewById<EditText>(R.id.et_mor_provident_fund_rate).text.toString().isEmpty()) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入利率！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString()
                        .isEmpty()
                    || tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString() == "0"
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!CheckNum.isNumber(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount)
                        .text.toString()) ||
                    !CheckNum.isNumber(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_rate).text.toString()) ||
                    !CheckNum.isNumber(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString())
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }

                // Provident-fund amounts are capped at 100 (ten-thousand-yuan units) instead of
                // 9999; "120" stops here, "80" goes on.
                if (tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString()
                        .toDouble() > 100
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT)
                        .show()
                    return
                }

                if (tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString()
                        .toDouble() < 1
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString()
                        .toInt() > 30
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                    return
                }

                // Only the provident-fund amount and rate are passed, by name, along with the
                // term, so the business parameters are left to the ZNWMortgage defaults.
                val mortgage = ZNWMortgage(
                    way2,
                    proFundAmount = tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount)
                        .text.toString(),
                    proFundRate = tab02.findViewById<EditText>(R.id.et_mor_provident_fund_rate).text.toString(),
                    time = tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString()
                )
                toActivityResult(mortgage)
            }
        })

        //计算3
        ClickBinder.bind(tab03.findViewById<TextView>(R.id.bt_start_3), object : ClickBinder.OnEventClickListener {

            // The combination page needs all four loan fields plus one shared term; each empty
            // check names the specific missing field, and all five strings must pass CheckNum
            // before any is parsed.
            override fun onEventClick() {

                if (tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString().isEmpty()) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入商业贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab03.findViewById<EditText>(R.id.et_mor_bus_rate).text.toString().isEmpty()) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入商业贷款利率！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString().isEmpty()) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入公积金贷款金额！", Toast.LENGTH_SHORT)
                        .show()
                    return
                }

                if (tab03.findViewById<EditText>(R.id.et_mor_fund_rate).text.toString().isEmpty()) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入公积金贷款利率！", Toast.LENGTH_SHORT).show()
                    return
                }

                // Both loan parts share this one term, so the zero and 30-year rules apply to the
                // combined loan.
                if (tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString().isEmpty() ||
                    tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString() == "0"
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!CheckNum.isNumber(tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString()) ||
                    !CheckNum.isNumber(tab03.findViewById<EditText>(R.id.et_mor_bus_rate).text.toString()) ||
                    !CheckNum.isNumber(tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString()) ||
                    !CheckNum.isNumber(tab03.findViewById<EditText>(R.id.et_mor_fund_rate).text.toString()) ||
                    !CheckNum.isNumber(tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString())
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }

                // Each part keeps its own range: the business part 1 to 9999 and the
                // provident-fund part 1 to 100, in ten-thousand-yuan units; business 200 with fund
                // 150 fails at the fund maximum.
                if (tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString()
                        .toDouble() > 9999
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "商业贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString()
                        .toDouble() < 1
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "商业贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString()
                        .toDouble() > 100
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT)
                        .show()
                    return
                }

                if (tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString()
                        .toDouble() < 1
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString()
                        .toInt() > 30
                ) {

                    Toast.makeText(this@MortgageActivityZNW, "贷款期限最多30年！", Toast.LENGTH_SHORT).show()
                    return
                }

                // All five values go in positionally, in the order business amount, business rate,
                // fund amount, fund rate, term, so this call depends on the ZNWMortgage
                // constructor keeping that order.
                val mortgage = ZNWMortgage(
                    way3,
                    tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString(),
                    tab03.findViewById<EditText>(R.id.et_mor_bus_rate).text.toString(),
                    tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString(),
                    tab03.findViewById<EditText>(R.id.et_mor_fund_rate).text.toString(),
                    tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString()
                )
                toActivityResult(mortgage)
            }
        })


        // Order here fixes page positions 0, 1 and 2, which the tab handlers and onPageSelected
        // use.
        mViews.add(tab01)
        mViews.add(tab02)
        mViews.add(tab03)


        // Pages are never recreated: instantiateItem attaches the stored view and returns that
        // view as the page key, and destroyItem only detaches it, so text typed on a page survives
        // being scrolled off screen.
        mAdapter = object : PagerAdapter() {

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

                // The view is removed but stays in mViews, so it can be added again when the page
                // comes back.
                container.removeView(mViews[position])
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {

                // Adding a view that still has a parent would throw, which is why destroyItem must
                // detach it first.
                container.addView(mViews[position])
                return mViews[position]
            }

            override fun getCount(): Int {

                return mViews.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {

                // Returning the view itself from instantiateItem makes an identity check enough to
                // match a page to its key.
                return view == `object`
            }
        }
        // Setting the adapter before the page listener means this first layout does not go through
        // onPageSelected; initData later sets page 0 explicitly.
        findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter


        // Keeps the tab row in step when the user swipes instead of tapping a tab.
        findViewById<ViewPager>(R.id.viewPager)
            .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                /**
                 * 当前选定的页面时发生调用。
                 */
                override fun onPageSelected(position: Int) {
                    // 如果选中的页面是第0个, 则修改第0个RB被选中

                    when (findViewById<ViewPager>(R.id.viewPager).currentItem) {

                        // The page index read here selects the tab to restyle: 0 business, 1
                        // provident fund, 2 combination.
                        0 -> {
                            updateMortgageRadioOne()
                        }
                        1 -> {
                            updateMortgageRadioTwo()
                        }
                        2 -> {
                            updateMortgageRadioThree()
                        }
                    }
                }

                // Only page selection matters; scroll progress and state changes are ignored.
                override fun onPageScrollStateChanged(state: Int) {

                }
            })
    }

    /**
     * The single exit from this screen to the result screen, shared by all three calculate
     * handlers.
     */
    private fun toActivityResult(mortgage: ZNWMortgage) {
        MortgageResultActivityZNW.actionStart(this, mortgage)
    }

    /**
     * Runs after initView, so the adapter is already set when page 0 is selected.
     */
    override fun initData() {
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

    /**
     * Marks the first tab as selected and checked, then restyles all three buttons so that only
     * this one is bold, dark (color_484848) and underlined by drawable; the other two are set to
     * grey, normal weight, with no drawable.
     */
    private fun updateMortgageRadioOne() {
        findViewById<RadioButton>(R.id.mortgage_radio_one).isSelected = true
        findViewById<RadioButton>(R.id.mortgage_radio_one).isChecked = true
        // Colors are set on all three buttons each time, so the result does not depend on which
        // tab was active before.
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTextColor(getColor(R.color.color_484848))
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTextColor(getColor(R.color.color_959595))
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTextColor(getColor(R.color.color_959595))
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTypeface(null, Typeface.BOLD)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTypeface(null, Typeface.NORMAL)
        // Bottom compound drawable is the underline; passing null for the other buttons clears any
        // underline left from a previous selection.
        findViewById<RadioButton>(R.id.mortgage_radio_one).setCompoundDrawables(null, null, null, drawable)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setCompoundDrawables(null, null, null, null)

    }

    /**
     * Same restyle as updateMortgageRadioOne, with the second tab as the active one.
     */
    private fun updateMortgageRadioTwo() {
        findViewById<RadioButton>(R.id.mortgage_radio_two).isSelected = true
        findViewById<RadioButton>(R.id.mortgage_radio_two).isChecked = true
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTextColor(getColor(R.color.color_959595))
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTextColor(getColor(R.color.color_484848))
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTextColor(getColor(R.color.color_959595))
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTypeface(null, Typeface.BOLD)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_one).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setCompoundDrawables(null, null, null, drawable)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setCompoundDrawables(null, null, null, null)

    }

    /**
     * Same restyle as updateMortgageRadioOne, with the third tab as the active one.
     */
    private fun updateMortgageRadioThree() {
        findViewById<RadioButton>(R.id.mortgage_radio_three).isSelected = true
        findViewById<RadioButton>(R.id.mortgage_radio_three).isChecked = true
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTextColor(getColor(R.color.color_959595))
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTextColor(getColor(R.color.color_959595))
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTextColor(getColor(R.color.color_484848))
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTypeface(null, Typeface.BOLD)
        findViewById<RadioButton>(R.id.mortgage_radio_one).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setCompoundDrawables(null, null, null, drawable)

    }
}
