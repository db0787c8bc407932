package com.xw.power.intelligence.ui.tax

import android.os.Bundle
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.ui.tax.TaxSalaryResultActivitySL.Companion.THRESHOLD
import com.xw.power.intelligence.ui.tax.TaxSalaryResultActivitySL.Companion.bracket
import com.xw.power.intelligence.ui.tax.TaxSalaryResultActivitySL.Companion.money

/** 年终奖个税结果: the bonus taxed on its own, at the monthly table's rate for a twelfth of it. */
class TaxAwardsResultActivitySL : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_info

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("计算结果")
    }

    override fun initData() {
        val awards = intent.getStringExtra("preTaxIncome")!!.toDouble()
        val salary = intent.getStringExtra("monthSalary")!!.toDouble()
        // A month's salary below the threshold leaves the rest of the threshold to be taken off the bonus.
        val taxable = if (salary < THRESHOLD) awards - (THRESHOLD - salary) else awards
        val (rate, deduction) = bracket(taxable / 12)
        val tax = maxOf(taxable * rate - deduction, 0.0)
        findViewById<TextView>(R.id.tv_info).text = listOf(
            "年终奖：${money(awards)}元",
            "当月工资：${money(salary)}元",
            "适用税率：${(rate * 100).toInt()}%",
            "个人所得税：${money(tax)}元",
            "税后年终奖：${money(awards - tax)}元"
        ).joinToString("\n")
    }
}
