/*
 * Computes a loan summary from the ZNWMortgage passed in through actionStart and shows it as lines
 * of text. The business and fund parts each get their own principal and monthly rate and are
 * computed separately. Their results are summed, so a combination loan is the sum of two single
 * loans.
 */
package com.xw.power.intelligence.ui.mortgage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import kotlin.math.pow

/** 房贷计算结果: monthly payment, interest and total of a business, fund or combination loan. */
class MortgageResultActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_info

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("计算结果")
    }

    override fun initData() {
        val mortgage = intent.getSerializableExtra(EXTRA) as ZNWMortgage
        // Term in months; the time text must be a whole number of years, or toInt throws.
        val n = mortgage.time.toInt() * 12
        // Each part: principal in yuan and monthly rate; an empty part counts as nothing.
        val parts = listOf(mortgage.amount to mortgage.rate, mortgage.proFundAmount to mortgage.proFundRate)
            .filter { it.first.isNotEmpty() }
            .map { it.first.toDouble() * 10000 to it.second.toDouble() / 12 / 100 }
        val principal = parts.sumOf { it.first }
        val lines = mutableListOf("还款方式：${mortgage.way}", "贷款总额：${money(principal)}元", "还款月数：${n}月")
        val interest: Double
        if (mortgage.way == "等额本金") {
            // Equal principal: the first month repays p/n plus a full month's interest. For
            // example, 100000 over 120 months at 0.4% gives 833.33 + 400 = 1233.33.
            lines += "首月月供：${money(parts.sumOf { (p, r) -> p / n + p * r })}元"
            // The balance drops by p/n each month, so the payment falls by p/n times r.
            lines += "每月递减：${money(parts.sumOf { (p, r) -> p / n * r })}元"
            // Interest over months n down to 1 is p·r·(n+…+1)/n, which equals p·r·(n+1)/2.
            interest = parts.sumOf { (p, r) -> p * r * (n + 1) / 2 }
        } else {
            val monthly = parts.sumOf { (p, r) ->
                if (r == 0.0) p / n else p * r * (1 + r).pow(n) / ((1 + r).pow(n) - 1)
            }
            lines += "每月月供：${money(monthly)}元"
            // Interest is everything paid beyond the principal.
            interest = monthly * n - principal
        }
        lines += "支付利息：${money(interest)}元"
        lines += "还款总额：${money(principal + interest)}元"
        findViewById<TextView>(R.id.tv_info).text = lines.joinToString("\n")
    }

    private fun money(value: Double) = String.format("%.2f", value)

    companion object {
        private const val EXTRA = "mortgage"

        fun actionStart(activity: Activity, mortgage: ZNWMortgage) {
            activity.startActivity(Intent(activity, MortgageResultActivityZNW::class.java).putExtra(EXTRA, mortgage))
        }
    }
}
