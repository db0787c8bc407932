/*
 * A multi-choice list of special deductions. The caller may pass back an earlier itemList to
 * restore the ticks; otherwise the six defaults are used. 确定 returns the whole list with the count
 * and monthly sum of the chosen items.
 */
package com.xw.power.intelligence.ui.tax

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity

/** 专项附加扣除: ticks the special deductions; 确定 returns itemList, count and sum. */
class SelectItemActivitySL : ZNWBaseActivity() {

    /**
     * The chosen flags live here and are kept in step with the list's checked state.
     */
    private lateinit var items: ArrayList<SpecialItem>

    override fun setLayoutId(): Int = R.layout.activity_list

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("专项附加扣除")
    }

    override fun initData() {
        items = intent.getParcelableArrayListExtra<SpecialItem>("itemList") ?: ArrayList()
        // An empty or missing list falls back to the defaults, all unticked.
        if (items.isEmpty()) {
            items.addAll(listOf(
                SpecialItem("子女教育", 2000, false), SpecialItem("继续教育", 400, false),
                SpecialItem("住房贷款利息", 1000, false), SpecialItem("住房租金", 1500, false),
                SpecialItem("赡养老人", 3000, false), SpecialItem("3岁以下婴幼儿照护", 2000, false)
            ))
        }
        val list = findViewById<ListView>(R.id.list_view)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice,
            items.map { "${it.name}（${it.amount}元/月）" })
        // Ticks are restored from the chosen flags after the adapter is set.
        items.forEachIndexed { i, item -> list.setItemChecked(i, item.chosen) }
        // Reads the list's state after the tap has toggled it, rather than flipping chosen, so the
        // two cannot drift apart.
        list.setOnItemClickListener { _, _, position, _ -> items[position].chosen = list.isItemChecked(position) }
        findViewById<TextView>(R.id.bt_action).apply {
            text = "确定"
            visibility = View.VISIBLE
            setOnClickListener {
                val chosen = items.filter { it.chosen }
                // sum adds the monthly amounts of the chosen items: 子女教育 and 赡养老人 give 5000. The
                // full list goes back so the next opening restores the ticks.
                setResult(RESULT_OK, Intent().putParcelableArrayListExtra("itemList", items)
                    .putExtra("count", chosen.size).putExtra("sum", chosen.sumOf { it.amount }))
                finish()
            }
        }
    }
}
