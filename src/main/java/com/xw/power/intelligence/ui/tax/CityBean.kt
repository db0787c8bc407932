package com.xw.power.intelligence.ui.tax

import java.io.Serializable

/** A city of res/raw/cities.json with its personal and unit rates in %. */
data class CityBean(
    val id: Int,
    val title: String,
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
