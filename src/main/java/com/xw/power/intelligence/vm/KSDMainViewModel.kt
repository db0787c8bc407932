/*
 * Asks the repository for update information and publishes the result to observers of
 * updateLiveData.
 */
package com.xw.power.intelligence.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.xw.power.intelligence.model.ZNWResultData
import com.xw.power.intelligence.model.ZNWUpdateBean
import com.xw.power.intelligence.model.ZNWUpdateRequest
import com.xw.power.intelligence.repository.ZNWMainRepository
import com.xw.power.intelligence.vm.base.KSDBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KSDMainViewModel(private val repository: ZNWMainRepository) : KSDBaseViewModel() {

    private val update = MutableLiveData<ZNWUpdateBean>()

    fun updateLiveData(): LiveData<ZNWUpdateBean> = update

    fun requestUpdate(request: ZNWUpdateRequest) = launch {
        // The repository call runs on the IO dispatcher, and the code resumes on the base scope's
        // main dispatcher before it sets the value.
        val data = withContext(Dispatchers.IO) { repository.getUpdate(request) }
        // Any result that is not a Success is dropped and nothing is posted.
        if (data is ZNWResultData.Success) {
            update.value = data.data
        }
    }
}
