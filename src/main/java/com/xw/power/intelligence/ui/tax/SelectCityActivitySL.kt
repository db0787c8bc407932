/*
 * Loads the city list from a raw JSON resource with Gson each time the screen opens. It shows the
 * city titles and returns the tapped CityBean to the caller.
 */
package com.xw.power.intelligence.ui.tax

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.gson.Gson
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity

/** 选择城市: the cities of res/raw/cities.json; the chosen one goes back as extra "CityBean". */
class SelectCityActivitySL : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_list

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("选择城市")
    }

    override fun initData() {
        val json = resources.openRawResource(R.raw.cities).bufferedReader().use { it.readText() }
        // The JSON must be an array of objects whose fields match CityBean.
        val cities = Gson().fromJson(json, Array<CityBean>::class.java)
        val list = findViewById<ListView>(R.id.list_view)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, cities.map { it.title })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("CityBean", cities[position]))
            finish()
        }
    }
}
