/*
 * Sends a feedback bean through the repository on the IO dispatcher and publishes the returned
 * string to observers of feedback.
 */
package com.xw.power.intelligence.vm

import androidx.lifecycle.MutableLiveData
import com.xw.power.intelligence.model.ZNWFeedbackBean
import com.xw.power.intelligence.model.ZNWResultData
import com.xw.power.intelligence.repository.FeedbackRepository
import com.xw.power.intelligence.vm.base.KSDBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KSDFeedbackViewModel(private val repository: FeedbackRepository) : KSDBaseViewModel() {

    val feedback = MutableLiveData<String>()

    fun getFeedback(bean: ZNWFeedbackBean) = launch {
        // Only a Success result is handled, so any other result leaves feedback unchanged and
        // observers get no update.
        when (val data = withContext(Dispatchers.IO) { repository.getFeedback(bean) }) {
            is ZNWResultData.Success -> {
                feedback.value = data.data
            }
        }
    }
}
