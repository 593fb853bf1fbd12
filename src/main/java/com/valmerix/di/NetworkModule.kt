package com.valmerix.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The Hilt module of the network pieces. AppComponent holds its instance and builds the logging
 * interceptor, the OkHttpClient and RetrofitApiService itself.
 */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule
