package com.valmerix.di

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/** The app component's MainRepository, for code that Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RepositoryEntryPoint {
    fun mainRepository(): MainRepository
}

/**
 * View models for hosts that are not Hilt entry points (HomeActivity and its Learn tab): a
 * @HiltViewModel that takes MainRepository gets the app's one, an AndroidViewModel the application.
 */
class RepositoryViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val application = context.applicationContext as Application
    val repository: MainRepository =
        EntryPointAccessors.fromApplication(application, RepositoryEntryPoint::class.java).mainRepository()

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        try {
            modelClass.getConstructor(MainRepository::class.java).newInstance(repository)
        } catch (e: NoSuchMethodException) {
            modelClass.getConstructor(Application::class.java).newInstance(application)
        }
}
