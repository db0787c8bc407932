package com.xw.power.intelligence.ui.mortgage

import java.io.Serializable

/** A loan as typed: amounts in 万元, annual rates in %, the term in years. */
data class ZNWMortgage(
    val way: String = "",
    val amount: String = "",
    val rate: String = "",
    val proFundAmount: String = "",
    val proFundRate: String = "",
    val time: String = ""
) : Serializable
