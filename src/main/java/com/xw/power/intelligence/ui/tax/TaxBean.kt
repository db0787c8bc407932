package com.xw.power.intelligence.ui.tax

import java.io.Serializable

/** A monthly salary with its special deductions (yuan) and the social-insurance rates (%) of its city. */
data class TaxBean(
    val location: String,
    val preTaxIncome: String,
    val specialFee: Int,
    val personalPension: String,
    val unitPension: String,
    val personalTreatment: String,
    val unitTreatment: String,
    val personalUnemployment: String,
    val unitUnemployment: String,
    val personalInjury: String,
    val unitInjury: String,
    val personalFertility: String,
    val unitFertility: String,
    val personalProvidentFund: String,
    val unitProvidentFund: String
) : Serializable
