package com.xw.power.intelligence.ui.tax

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.util.LayoutHelper

/** 选择城市: the cities of res/raw/cities.json; the chosen one goes back as extra "CityBean". */
class SelectCityActivitySL : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_list

    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.setup(this, findViewById<RelativeLayout>(R.id.rl_top))
        LayoutHelper.fitStatusBar(this, true)
        findViewById<TextView>(R.id.tv_title).text = "选择城市"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val json = resources.openRawResource(R.raw.cities).bufferedReader().use { it.readText() }
        val cities = Gson().fromJson(json, Array<CityBean>::class.java)
        val list = findViewById<ListView>(R.id.list_view)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, cities.map { it.title })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("CityBean", cities[position]))
            finish()
        }
    }
}
