/*
 * Tells Hilt how to build the MainRepository that the whole app shares.
 */
package com.valmerix.di

import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.RestClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** MainRepository over RestClient's ApiInterface (RestClient.init runs in MyApplication first). */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun provideMainRepository(): MainRepository = MainRepository(RestClient.getNewApiInterface())
}
