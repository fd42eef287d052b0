/*
 * Hilt singleton-component module supplying one shared BodyLogin, built with its no-argument
 * constructor, to every injection point.
 */
package com.belvetec.ang.mycode.utils.di.body

import com.belvetec.ang.mycode.data.models.BodyLogin
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LoginModule {

    @Provides
    @Singleton
    fun provideBodyLogin(): BodyLogin = BodyLogin()

}
