/*
 * Reads a TaxBean from the starting intent, sums its personal and employer insurance rates, and
 * shows one month's insurance, tax and take-home pay as lines of one text view. The companion
 * holds the threshold, the bracket table and the money format, which the bonus result screen
 * imports as well. actionStart is the way in: it puts the bean under the same key that initData
 * reads back.
 */
package com.xw.power.intelligence.ui.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity

/** 工资个税结果: insurance, tax and take-home pay of one month's salary. */
class TaxSalaryResultActivitySL : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_info

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("计算结果")
    }

    override fun initData() {
        val bean = intent.getSerializableExtra(EXTRA) as TaxBean
        val salary = bean.preTaxIncome.toDouble()
        // Blank or non-numeric rates count as zero, so 8, 2, 0.5 and an empty string sum to 10.5.
        val personalRate = with(bean) {
            listOf(personalPension, personalTreatment, personalUnemployment, personalInjury, personalFertility, personalProvidentFund)
        }.sumOf { it.toDoubleOrNull() ?: 0.0 }
        val unitRate = with(bean) {
            listOf(unitPension, unitTreatment, unitUnemployment, unitInjury, unitFertility, unitProvidentFund)
        }.sumOf { it.toDoubleOrNull() ?: 0.0 }
        // Rates are percentages: a salary of 10000 at 10.5 gives 1050.
        val insurance = salary * personalRate / 100
        // Salary 10000, insurance 1050, threshold 5000 and special deductions 1000 leave 2950,
        // which falls in the 3% bracket and gives 88.5.
        val tax = monthTax(salary - insurance - THRESHOLD - bean.specialFee)
        findViewById<TextView>(R.id.tv_info).text = listOf(
            "城市：${bean.location}",
            "税前工资：${money(salary)}元",
            "个人缴纳五险一金：${money(insurance)}元",
            "单位缴纳五险一金：${money(salary * unitRate / 100)}元",
            "专项附加扣除：${bean.specialFee}元",
            "个人所得税：${money(tax)}元",
            "税后工资：${money(salary - insurance - tax)}元"
        ).joinToString("\n")
    }

    companion object {
        private const val EXTRA = "taxBean"
        const val THRESHOLD = 5000.0

        /** The monthly table: upper bound of each bracket, its rate and its quick deduction. */
        private val TABLE = listOf(
            Triple(3000.0, 0.03, 0.0), Triple(12000.0, 0.10, 210.0), Triple(25000.0, 0.20, 1410.0),
            Triple(35000.0, 0.25, 2660.0), Triple(55000.0, 0.30, 4410.0), Triple(80000.0, 0.35, 7160.0),
            Triple(Double.MAX_VALUE, 0.45, 15160.0)
        )

        /** Rate and quick deduction of the bracket that holds amount. */
        fun bracket(amount: Double): Pair<Double, Double> = TABLE.first { amount <= it.first }.let { it.second to it.third }

        /** Tax on one month's taxable income; none when it is not positive. */
        fun monthTax(taxable: Double): Double {
            if (taxable <= 0) return 0.0
            val (rate, deduction) = bracket(taxable)
            // For 20000 this gives 20000 × 0.20 − 1410 = 2590, the same as taxing each slice at
            // its own rate: 90 + 900 + 1600.
            return taxable * rate - deduction
        }

        /**
         * Two decimals, formatted in the device's default locale.
         */
        fun money(value: Double) = String.format("%.2f", value)

        fun actionStart(activity: Activity, taxBean: TaxBean) {
            // The key is EXTRA, which initData reads and casts back to TaxBean.
            activity.startActivity(Intent(activity, TaxSalaryResultActivitySL::class.java).putExtra(EXTRA, taxBean))
        }
    }
}
