/*
 * Drives the mortgage calculator, opened from the home screen icon. Each test types into its
 * fields, presses a calculate button and reads the text of the result screen that the press
 * starts. When the input is refused, it reads the toast instead. One calculator instance serves
 * several calculations, so later typing overwrites fields and untouched fields keep their values.
 */
package com.xw.power.intelligence

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.xw.power.intelligence.ui.mortgage.CheckNum
import com.xw.power.intelligence.ui.mortgage.MortgageActivityZNW
import com.xw.power.intelligence.ui.mortgage.MortgageResultActivityZNW
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MortgageTest : AppTestBase() {

    private fun open(): MortgageActivityZNW {
        val main = launchAgreed().get()
        click(fragmentView(main, R.id.iv_home_mortgage))
        return next(main, MortgageActivityZNW::class.java)
    }

    private fun MortgageActivityZNW.type(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }

    private fun MortgageActivityZNW.result(button: Int): String {
        click(this, button)
        return next(this, MortgageResultActivityZNW::class.java).findViewById<TextView>(R.id.tv_info).text.toString()
    }

    @Test
    fun businessLoanByEqualPaymentsAndByEqualPrincipal() {
        val mortgage = open()
        // Amounts are in units of 10000, so 100 is a loan of 1000000 over 360 months at 4.9/12 % a
        // month. The annuity formula gives about 5307.2672 a month, and 360 times that, less the
        // principal, is the 910616.19 of interest.
        mortgage.type(R.id.et_mor_amount to "100", R.id.et_mor_rate to "4.9", R.id.et_mor_time to "30")
        val equalPayments = mortgage.result(R.id.bt_start_1)
        assertTrue(equalPayments, equalPayments.contains("每月月供：5307.27元"))
        assertTrue(equalPayments, equalPayments.contains("支付利息：910616.19元"))
        // Searching from the amount field's parent takes the rb_way_two in that field's own
        // container rather than the first one found in the whole activity.
        click((mortgage.findViewById<View>(R.id.et_mor_amount).parent as View).findViewById(R.id.rb_way_two))
        val equalPrincipal = mortgage.result(R.id.bt_start_1)
        // By equal principal each month repays 1000000/360 = 2777.78 plus interest on what is
        // left. The first month is 2777.78 + 4083.33 = 6861.11, and each later month falls by
        // 2777.78 × 4.9/12 % = 11.34.
        assertTrue(equalPrincipal, equalPrincipal.contains("首月月供：6861.11元"))
        assertTrue(equalPrincipal, equalPrincipal.contains("每月递减：11.34元"))
    }

    @Test
    fun combinationAddsBothParts() {
        val mortgage = open()
        click(mortgage, R.id.mortgage_radio_three)
        // The third radio button turns the pager to index 2, the page holding the combination loan
        // fields.
        assertEquals(2, mortgage.findViewById<ViewPager>(R.id.viewPager).currentItem)
        mortgage.type(R.id.et_mor_bus_amount to "50", R.id.et_mor_bus_rate to "4.9",
            R.id.et_mor_fund_amount to "30", R.id.et_mor_fund_rate to "3.25", R.id.et_mor_com_time to "20")
        // 500000 at 4.9 % gives 3272.22 a month, 300000 at 3.25 % gives 1701.59.
        val text = mortgage.result(R.id.bt_start_3)
        // 50 and 30 in units of 10000 add up to 800000, and the monthly figure is the sum of the
        // two parts.
        assertTrue(text, text.contains("贷款总额：800000.00元"))
        assertTrue(text, text.contains("每月月供：4973.81元"))
    }

    @Test
    fun invalidInputOnlyToasts() {
        val mortgage = open()
        mapOf("" to "请输入贷款金额！", "10000" to "贷款金额最高为9999w元！", "1a" to "输入的数字不合法！").forEach { (amount, message) ->
            mortgage.type(R.id.et_mor_amount to amount, R.id.et_mor_rate to "4.9", R.id.et_mor_time to "30")
            click(mortgage, R.id.bt_start_1)
            assertEquals(message, toast())
        }
        // The rate is not retyped, so the 4.9 from the loop stays, and amount 100 is valid, which
        // leaves the 31-year term as the only refused value.
        mortgage.type(R.id.et_mor_amount to "100", R.id.et_mor_time to "31")
        click(mortgage, R.id.bt_start_1)
        assertEquals("贷款期限最高为30年！", toast())
        // No refused press may have started the result screen.
        assertNull(shadowOf(mortgage).nextStartedActivity)
    }

    @Test
    fun numbersArePlainNonNegativeDecimals() {
        assertTrue(CheckNum.isNumber("4.9"))
        assertTrue(CheckNum.isNumber("30"))
        // A second point, a lone point, -1, a letter and empty text are all refused.
        listOf("1a", "1.2.3", ".", "-1", "").forEach { assertFalse(it, CheckNum.isNumber(it)) }
    }
}
