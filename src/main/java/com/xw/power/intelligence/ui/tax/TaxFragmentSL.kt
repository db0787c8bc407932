/*
 * An Android screen that hosts two input pages in a ViewPager: a monthly salary tax form and a
 * year-end bonus form. Tapping a tab label or swiping changes the page; each path first clears
 * both tabs through updateDefault and then highlights the active one. The salary page's insurance
 * and provident-fund fields are filled from a city chosen in SelectCityActivitySL. The deduction
 * total comes from SelectItemActivitySL. Both results arrive in onActivityResult and are kept in
 * fields (sum, itemList) that later calls read. Each page's start button checks its input and
 * opens a result screen with the entered text.
 */
package com.xw.power.intelligence.ui.tax

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.util.ClickBinder
import com.xw.power.intelligence.util.LayoutHelper

/**
 * 个税计算
 */
class TaxFragmentSL : ZNWBaseActivity() {

    /**
     * Twelve EditText references for the salary page's rates, paired personal and unit for each
     * insurance plus the provident fund. They are null until initView assigns them from tab01, and
     * onActivityResult writes them when a city is returned.
     */
    private var et_personal_pension: EditText? = null
    private var et_unit_pension: EditText? = null

    private var et_personal_treatment: EditText? = null
    private var et_unit_treatment: EditText? = null

    private var et_personal_unemployment: EditText? = null
    private var et_unit_unemployment: EditText? = null

    private var et_personal_injury: EditText? = null
    private var et_unit_injury: EditText? = null

    private var et_personal_fertility: EditText? = null
    private var et_unit_fertility: EditText? = null

    private var et_personal_provident_fund: EditText? = null
    private var et_unit_provident_fund: EditText? = null

    /**
     * Location label on the salary page; startOne passes its text as the TaxBean location, and a
     * city result rewrites it.
     */
    private var tv_select_location: TextView? = null
    /**
     * Shows the summary of chosen deductions in the form built in onActivityResult, such as
     * "3项(2000元)".
     */
    private var tv_select_item: TextView? = null

    /**
     * Whether the pay-item block is expanded; it starts false, so the first tap on rl_pay_item
     * shows the block.
     */
    private var isShowItem: Boolean = false
    private var mAdapter: PagerAdapter? = null
    /**
     * Page views in tab order: index 0 is the salary form and index 1 is the bonus form, matching
     * the positions used by the tab buttons and onPageSelected.
     */
    private val mViews: MutableList<View> = ArrayList()

    /**
     * Total of the selected special deductions. It is nullable because it is read through data?,
     * and startOne falls back to 0 when it is null.
     */
    private var sum: Int? = 0

    /**
     * Inflates both pages once and keeps the salary page's fields. It then wires the tabs, the
     * expand toggle, both pickers and both start buttons, and attaches a PagerAdapter over mViews.
     */
    override fun initView(bundle: Bundle?) {

        LayoutHelper.setup(this@TaxFragmentSL, findViewById<RelativeLayout>(R.id.rl_top))
        LayoutHelper.fitStatusBar(this@TaxFragmentSL, true)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "个税计算"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()

            }

        } )


        // Initial state highlights the first tab, matching page 0 that initData selects.
        findViewById<TextView>(R.id.tax_btn_one).setBackgroundResource(R.drawable.shape_tab_buttom_line)
        findViewById<TextView>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.color_484848))

        // Clears both tabs through updateDefault before highlighting this one. Reversing the order
        // would let updateDefault wipe the new highlight. onPageSelected repeats the same styling
        // when the page actually changes.
        findViewById<TextView>(R.id.tax_btn_one).setOnClickListener {
            val viewPager: ViewPager = findViewById<ViewPager>(R.id.viewPager)
            viewPager.setCurrentItem(0)
            updateDefault()
            findViewById<TextView>(R.id.tax_btn_one).setBackgroundResource(R.drawable.shape_tab_buttom_line)
            findViewById<TextView>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.color_484848))

        }

        val tax_btn_two = findViewById<TextView>(R.id.tax_btn_two)
        tax_btn_two.setOnClickListener(View.OnClickListener {
            val viewPager: ViewPager = findViewById<ViewPager>(R.id.viewPager)
            viewPager.setCurrentItem(1)
            updateDefault()
            findViewById<TextView>(R.id.tax_btn_two).setBackgroundResource(R.drawable.shape_tab_buttom_line)
            findViewById<TextView>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.color_484848))
        })

        //获取布局对象
        val inflaterView = LayoutInflater.from(this)
        // Both pages are inflated with no parent; the adapter attaches them to the pager in
        // instantiateItem.
        val tab01 = inflaterView.inflate(R.layout.layout_tax_one, null)
        val tab02 = inflaterView.inflate(R.layout.layout_tax_two, null)

        val ll_tax_one = tab01.findViewById<LinearLayout>(R.id.ll_tax_one)
        val rl_pay_item = tab01.findViewById<RelativeLayout>(R.id.rl_pay_item)

        val iv_arrow = tab01.findViewById<ImageView>(R.id.iv_arrow)
        val ll_pay_item = tab01.findViewById<LinearLayout>(R.id.ll_pay_item)
        // These views are kept in fields because onActivityResult and startOne use them after
        // initView returns.
        tv_select_location = tab01.findViewById<TextView>(R.id.tv_select_location)
        tv_select_item = tab01.findViewById<TextView>(R.id.tv_select_item)
        et_personal_pension = tab01.findViewById<EditText>(R.id.et_personal_pension)
        et_unit_pension = tab01.findViewById<EditText>(R.id.et_unit_pension)
        et_personal_treatment = tab01.findViewById<EditText>(R.id.et_personal_treatment)
        et_unit_treatment = tab01.findViewById<EditText>(R.id.et_unit_treatment)
        et_personal_unemployment = tab01.findViewById<EditText>(R.id.et_personal_unemployment)
        et_unit_unemployment = tab01.findViewById<EditText>(R.id.et_unit_unemployment)
        et_personal_injury = tab01.findViewById<EditText>(R.id.et_personal_injury)
        et_unit_injury = tab01.findViewById<EditText>(R.id.et_unit_injury)
        et_personal_fertility = tab01.findViewById<EditText>(R.id.et_personal_fertility)
        et_unit_fertility = tab01.findViewById<EditText>(R.id.et_unit_fertility)
        et_personal_provident_fund = tab01.findViewById<EditText>(R.id.et_personal_provident_fund)
        et_unit_provident_fund = tab01.findViewById<EditText>(R.id.et_unit_provident_fund)


        // Sets the arrow icon and visibility from the old state, then flips isShowItem so the next
        // tap reverses them.
        rl_pay_item.setOnClickListener {
            if (isShowItem) {
                iv_arrow.setImageResource(R.mipmap.iv_arrow_gray_down)
                ll_pay_item.visibility = View.GONE
            } else {
                iv_arrow.setImageResource(R.mipmap.iv_arrow_gray_up)
                ll_pay_item.visibility = View.VISIBLE
            }
            isShowItem = !isShowItem
        }

        // Opens the city picker; its answer is handled in onActivityResult under
        // REQUEST_CODE_TAX_SELECT_CITY. The !! throws if layout_tax_one lacks this view.
        ClickBinder.bind(tv_select_location!!, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                var intent = Intent(this@TaxFragmentSL, SelectCityActivitySL::class.java)
                startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_CITY)
            }
        })

        // Sends the current selection so the picker can start from it. The returned list replaces
        // itemList, so the next launch resends the latest choice.
        ClickBinder.bind(tv_select_item!!, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                var intent = Intent(this@TaxFragmentSL, SelectItemActivitySL::class.java)
                intent.putParcelableArrayListExtra("itemList", itemList as ArrayList<SpecialItem>)
                startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_ITEM)
            }
        })

        // Each start button passes its own page root, so the handler looks up fields only within
        // that page.
        val bt_start_1 = tab01.findViewById<View>(R.id.bt_start_1)
        ClickBinder.bind(bt_start_1, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                startOne(tab01)
            }
        })

        val bt_start_2 = tab02.findViewById<View>(R.id.bt_start_2)
        ClickBinder.bind(bt_start_2, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                startTwo(tab02)
            }
        })

        mViews.add(tab01)
        mViews.add(tab02)

        // 内容页适配器
        mAdapter = object : PagerAdapter() {

            // Pages are reused rather than recreated. destroyItem only detaches the view and
            // instantiateItem re-adds the same instance, so typed text survives page swaps.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(mViews[position])
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = mViews[position]
                container.addView(view)
                return view
            }

            override fun getCount(): Int {
                return mViews.size
            }

            // instantiateItem returns the page view itself as the key, so comparing the view with
            // the key is enough.
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }
        }

        val viewPager: ViewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = mAdapter

        // Swipes and tab taps both end here on a page change, so tab styling follows the visible
        // page.
        findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val viewPager: ViewPager = findViewById<ViewPager>(R.id.viewPager)
                // Reads the current item from the pager; this is the same page that the callback's
                // own position argument reports.
                val position = viewPager.getCurrentItem()
                updateDefault()
                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.tax_btn_one).setBackgroundResource(R.drawable.shape_tab_buttom_line)
                        findViewById<TextView>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.color_484848))

                    }
                    1 -> {
                        findViewById<TextView>(R.id.tax_btn_two).setBackgroundResource(R.drawable.shape_tab_buttom_line)
                        findViewById<TextView>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.color_484848))
                    }
                }
            }
        })


    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Checks the bonus field and then the month-salary field. Each must be non-empty and parse to
     * a positive number; the first failure shows a toast and stops. For example, "abc" is
     * non-empty but parses to null, then falls back to 0.0 and gets the "不能为0" toast.
     */
    private fun startTwo(view: View) {
        val length = (view.findViewById<EditText>(R.id.et_awards).text.toString().length)
        if (length == 0) {
            Toast.makeText(this, "请输入年终奖！", Toast.LENGTH_SHORT).show()
            return
        }

        val awards = (view.findViewById<EditText>(R.id.et_awards).text.toString().toDoubleOrNull() ?: 0.0)
        if (awards <= 0) {
            Toast.makeText(this, "年终奖不能为0！", Toast.LENGTH_SHORT).show()
            return
        }

        if ((view.findViewById<EditText>(R.id.et_month_salary).text.toString().length) == 0) {
            Toast.makeText(this, "请输入当月工资！", Toast.LENGTH_SHORT).show()
            return
        }

        val monthSalary = (view.findViewById<EditText>(R.id.et_month_salary).text.toString().toDoubleOrNull() ?: 0.0)
        if (monthSalary <= 0) {
            Toast.makeText(this, "当月工资不能为0！", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(this, TaxAwardsResultActivitySL::class.java)
        // The raw text, not the parsed double, is passed. The bonus travels under the key
        // "preTaxIncome".
        intent.putExtra("preTaxIncome", view.findViewById<EditText>(R.id.et_awards).text.toString())
        // 当月工资
        intent.putExtra("monthSalary", view.findViewById<EditText>(R.id.et_month_salary).text.toString())
        startActivity(intent)
    }

    /**
     * Only the salary is checked here; location, deduction total and the twelve rate fields are
     * passed as raw text, which may be empty.
     */
    private fun startOne(view: View) {
        val length = (view.findViewById<EditText>(R.id.et_salary).text.toString().length)
        if (length == 0) {
            Toast.makeText(this, "请输入税前工资！", Toast.LENGTH_SHORT).show()
            return
        }
        val salary = (view.findViewById<EditText>(R.id.et_salary).text.toString().toDoubleOrNull() ?: 0.0)
        if (salary <= 0) {
            Toast.makeText(this, "税前工资不能为0！", Toast.LENGTH_SHORT).show()
            return
        }

        val location = tv_select_location?.text.toString()
        val preTaxIncome = view.findViewById<EditText>(R.id.et_salary).text.toString()
        val specialFee = sum ?: 0
        // Reads from the cached field while the other rates use view lookups. Both reach the same
        // tab01 widgets, since bt_start_1 passes tab01.
        val personalPension = et_personal_pension?.text.toString()
        val unitPension = view.findViewById<EditText>(R.id.et_unit_pension).text.toString()
        val personalTreatment = view.findViewById<EditText>(R.id.et_personal_treatment).text.toString()
        val unitTreatment = view.findViewById<EditText>(R.id.et_unit_treatment).text.toString()
        val personalUnemployment = view.findViewById<EditText>(R.id.et_personal_unemployment).text.toString()
        val unitUnemployment = view.findViewById<EditText>(R.id.et_unit_unemployment).text.toString()
        val personalInjury = view.findViewById<EditText>(R.id.et_personal_injury).text.toString()
        val unitInjury = view.findViewById<EditText>(R.id.et_unit_injury).text.toString()
        val personalFertility = view.findViewById<EditText>(R.id.et_personal_fertility).text.toString()
        val unitFertility = view.findViewById<EditText>(R.id.et_unit_fertility).text.toString()
        val personalProvidentFund = view.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString()
        val unitProvidentFund = view.findViewById<EditText>(R.id.et_unit_provident_fund).text.toString()
        // TaxBean takes these values by position, so this order must match its constructor.
        val taxBean = TaxBean(location, preTaxIncome, specialFee, personalPension, unitPension,
            personalTreatment, unitTreatment, personalUnemployment, unitUnemployment,
            personalInjury, unitInjury, personalFertility, unitFertility,
            personalProvidentFund, unitProvidentFund)

        TaxSalaryResultActivitySL.actionStart(this, taxBean)

    }

    /**
     * Selects the salary page when the screen opens.
     */
    override fun initData() {
        val viewPager: ViewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.setCurrentItem(0)
    }

    /**
     * Resets both tabs to grey text with no background; every caller then highlights exactly one
     * tab.
     */
    private fun updateDefault() {
        findViewById<TextView>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.color_959595))
        findViewById<TextView>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.color_959595))
        findViewById<TextView>(R.id.tax_btn_one).setBackgroundResource(0)
        findViewById<TextView>(R.id.tax_btn_two).setBackgroundResource(0)
    }

    /**
     * Results without RESULT_OK, such as backing out of a picker, leave every field and label
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_TAX_SELECT_CITY && resultCode == RESULT_OK) {
            val cityBean: CityBean = data?.getSerializableExtra("CityBean") as CityBean

            // For cities with an id below 8, the title is shown without its first two characters;
            // a 5-character title displays only its last 3.
            if (cityBean.id < 8) {
                tv_select_location?.let {
                    it.text = cityBean.title.substring(2, (cityBean.title.length))
                }
            } else {
                tv_select_location?.let {
                    it.text = cityBean.title
                }
            }
            // 养老保险
            et_personal_pension?.let {
                it.setText(cityBean.personalPension)
            }
            et_unit_pension?.let {
                it.setText(cityBean.unitPension)
            }
            // 医疗保险
            et_personal_treatment?.let {
                it.setText(cityBean.personalTreatment)
            }
            et_unit_treatment?.let {
                it.setText(cityBean.unitTreatment)
            }
            // 失业保险
            et_personal_unemployment?.let {
                it.setText(cityBean.personalUnemployment)
            }
            et_unit_unemployment?.let {
                it.setText(cityBean.unitUnemployment)
            }
            // 工伤保险
            et_personal_injury?.let {
                it.setText(cityBean.personalInjury)
            }
            et_unit_injury?.let {
                it.setText(cityBean.unitInjury)
            }
            // 生育保险
            et_personal_fertility?.let {
                it.setText(cityBean.personalFertility)
            }
            et_unit_fertility?.let {
                it.setText(cityBean.unitFertility)
            }
            // 公积金
            et_personal_provident_fund?.let {
                it.setText(cityBean.personalProvidentFund)
            }
            et_unit_provident_fund?.let {
                it.setText(cityBean.unitProvidentFund)
            }
        } else if (requestCode == REQUEST_CODE_TAX_SELECT_ITEM && resultCode == RESULT_OK) {

            // count is used only for the label. If an extra is missing, getIntExtra yields 0 for
            // both count and sum.
            val count = data?.getIntExtra("count", 0)

            sum = data?.getIntExtra("sum", 0)

            // Replaces the stored selection, which the next item-picker launch sends back.
            itemList = data?.getParcelableArrayListExtra<SpecialItem>("itemList")

            tv_select_item?.let {
                // Builds the label, for example "2项(1500元)" for count 2 and sum 1500.
                it.setText(count.toString() + "项(" + sum + "元)")
            }

        }

    }

    /**
     * Layout holding the top bar, the two tab labels and the viewPager that initView looks up.
     */
    override fun setLayoutId(): Int {
        return R.layout.fragment_tax
    }

    /**
     * The two request codes tell the picker results apart in onActivityResult.
     */
    private val REQUEST_CODE_TAX_SELECT_CITY = 10000

    private val REQUEST_CODE_TAX_SELECT_ITEM = 10001

    /**
     * Starts as an empty ArrayList, so the first item-picker launch has a list to send.
     */
    private var itemList: List<SpecialItem>? = ArrayList()

}
