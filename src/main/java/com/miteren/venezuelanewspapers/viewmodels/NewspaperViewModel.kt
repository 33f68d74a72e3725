/*
 * Passes the repository's newspaper queries through to the UI, and runs its two writes, favorite
 * toggling and catalogue seeding, in coroutines. One repository is created per view model from the
 * application, and every read method returns whatever that repository returns.
 */
package com.miteren.venezuelanewspapers.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.miteren.venezuelanewspapers.models.Newspaper
import com.miteren.venezuelanewspapers.repository.NewspaperRepository
import com.miteren.venezuelanewspapers.utils.Util
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewspaperViewModel(application: Application) : AndroidViewModel(application) {
    private var repository: NewspaperRepository =
        NewspaperRepository(application)

    fun getAllNewspapers(category: String): LiveData<List<Newspaper>>
            = repository.getAllNewspapers(category)

    fun getAllNewspaperBySortedASC(category: String)
            = repository.getAllNewspaperBySortedASC(category)

    fun getAllNewspaperBySortedDESC(category: String)
            = repository.getAllNewspaperBySortedDESC(category)

    fun getAllFavorites() = repository.getAllFavorites()

    fun getAllFavoritesBySortedASC() = repository.getAllFavoritesBySortedASC()

    fun getAllFavoritesBySortedDESC() = repository.getAllFavoritesBySortedDESC()

    fun toggleFavorite(id: Int, is_favorite: Boolean) {
        // GlobalScope is not tied to this view model, so the update keeps running after onCleared,
        // and the call returns before the update is done.
        GlobalScope.launch {
            repository.toggleFavorite(id, is_favorite)
        }
    }

    fun saveData() {
        // The catalogue list is built on the calling thread before the launch, and the spread
        // operator turns it into varargs for insertAll.
        val data = Util.getAppData()
        GlobalScope.launch {
            repository.insertAll(*data.toTypedArray())
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
