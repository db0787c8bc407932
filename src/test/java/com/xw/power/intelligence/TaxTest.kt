/*
 * Exercises the income tax screen: picking a city and deductions, computing salary and year-end
 * bonus tax, the bracket function, and the toasts for missing or zero input. The pick helper does
 * the result round trip by hand: it starts the picker from the captured intent and hands the
 * picker's result code and intent back to the tax screen.
 */
package com.xw.power.intelligence

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.xw.power.intelligence.ui.tax.SelectCityActivitySL
import com.xw.power.intelligence.ui.tax.SelectItemActivitySL
import com.xw.power.intelligence.ui.tax.TaxAwardsResultActivitySL
import com.xw.power.intelligence.ui.tax.TaxFragmentSL
import com.xw.power.intelligence.ui.tax.TaxSalaryResultActivitySL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TaxTest : AppTestBase() {

    private fun open(): TaxFragmentSL {
        val main = launchAgreed().get()
        click(fragmentView(main, R.id.iv_home_tab))
        return next(main, TaxFragmentSL::class.java)
    }

    /** Opens the picker behind the view, chooses the list rows and hands its result back. */
    private fun pick(tax: TaxFragmentSL, view: Int, type: Class<out Activity>, vararg rows: Int) {
        click(tax, view)
        // The for-result record keeps the intent together with its request code, which
        // receiveResult below needs in order to deliver the result.
        val started = shadowOf(tax).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(type, started.intent).setup().get()
        val list = picker.findViewById<ListView>(R.id.list_view)
        // The list has no child views for getChildAt until populateItems lays them out.
        shadowOf(list).populateItems()
        rows.forEach { list.performItemClick(list.getChildAt(it), it, it.toLong()) }
        // Only the item picker is confirmed with its action button; for the city picker the row
        // click alone must set the result.
        if (type == SelectItemActivitySL::class.java) click(picker, R.id.bt_action)
        shadowOf(tax).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun result(from: Activity, type: Class<out Activity>) =
        next(from, type).findViewById<TextView>(R.id.tv_info).text.toString()

    @Test
    fun salaryWithACityAndRentDeduction() {
        val tax = open()
        pick(tax, R.id.tv_select_location, SelectCityActivitySL::class.java, 0)
        assertEquals("北京", tax.findViewById<TextView>(R.id.tv_select_location).text.toString())
        assertEquals("12", tax.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString())
        pick(tax, R.id.tv_select_item, SelectItemActivitySL::class.java, 3)
        assertEquals("1项(1500元)", tax.findViewById<TextView>(R.id.tv_select_item).text.toString())
        tax.findViewById<EditText>(R.id.et_salary).setText("10000")
        click(tax, R.id.bt_start_1)
        val text = result(tax, TaxSalaryResultActivitySL::class.java)
        // 10000 less 22.5 % contributions (2250) and the 1500 deduction leaves 6250. After a 5000
        // allowance, 1250 is taxed at 3 %, giving 37.50, and 10000 − 2250 − 37.50 = 7712.50.
        assertTrue(text, text.contains("个人缴纳五险一金：2250.00元"))
        assertTrue(text, text.contains("个人所得税：37.50元"))
        assertTrue(text, text.contains("税后工资：7712.50元"))

        tax.findViewById<EditText>(R.id.et_salary).setText("4000")
        click(tax, R.id.bt_start_1)
        // At 4000 the same steps give 4000 − 900 − 1500 − 5000, which is below zero, and monthTax
        // of a negative amount is 0.
        assertTrue(result(tax, TaxSalaryResultActivitySL::class.java).contains("个人所得税：0.00元"))
    }

    @Test
    fun bonusIsTaxedOnItsOwn() {
        val tax = open()
        click(tax, R.id.tax_btn_two)
        tax.findViewById<EditText>(R.id.et_awards).setText("36000")
        // With 8000 salary the bonus is spread over 12 months: 36000 / 12 = 3000 falls in the 3 %
        // bracket, giving 1080. With 3000 salary, which is 2000 short of the 5000 allowance, the
        // shortfall comes off the bonus first: 34000 × 3 % = 1020.
        mapOf("8000" to listOf("个人所得税：1080.00元", "税后年终奖：34920.00元"), "3000" to listOf("个人所得税：1020.00元")).forEach { (salary, lines) ->
            tax.findViewById<EditText>(R.id.et_month_salary).setText(salary)
            click(tax, R.id.bt_start_2)
            val text = result(tax, TaxAwardsResultActivitySL::class.java)
            lines.forEach { assertTrue(text, text.contains(it)) }
        }
    }

    @Test
    fun higherIncomesFallInHigherBrackets() {
        assertEquals(0.0, TaxSalaryResultActivitySL.monthTax(-100.0), 0.001)
        // Each amount is already past the allowance and is taxed as rate × amount − quick
        // deduction: 3000 × 3 % = 90, 12000 × 10 % − 210 = 990, and 100000 × 45 % − 15160 = 29840.
        assertEquals(90.0, TaxSalaryResultActivitySL.monthTax(3000.0), 0.001)
        assertEquals(990.0, TaxSalaryResultActivitySL.monthTax(12000.0), 0.001)
        assertEquals(29840.0, TaxSalaryResultActivitySL.monthTax(100000.0), 0.001)
    }

    @Test
    fun missingOrZeroAmountsOnlyToast() {
        val tax = open()
        // A lone point counts as zero rather than as invalid input.
        mapOf("" to "请输入税前工资！", "0" to "税前工资不能为0！", "." to "税前工资不能为0！").forEach { (salary, message) ->
            tax.findViewById<EditText>(R.id.et_salary).setText(salary)
            click(tax, R.id.bt_start_1)
            assertEquals(message, toast())
        }
        click(tax, R.id.bt_start_2)
        assertEquals("请输入年终奖！", toast())
        // The bonus is checked before the month salary: with both fields bad the bonus message
        // comes, and the salary message appears only once the bonus is 1.
        mapOf(listOf(".", "") to "年终奖不能为0！", listOf("1", ".") to "当月工资不能为0！").forEach { (amounts, message) ->
            tax.findViewById<EditText>(R.id.et_awards).setText(amounts[0])
            tax.findViewById<EditText>(R.id.et_month_salary).setText(amounts[1])
            click(tax, R.id.bt_start_2)
            assertEquals(message, toast())
        }
        assertNull(shadowOf(tax).nextStartedActivity)
    }
}
