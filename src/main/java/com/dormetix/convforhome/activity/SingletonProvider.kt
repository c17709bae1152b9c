/*
 * A factory function that builds a new ConfigDownloader in AppConstants.downloadDir on every call.
 */
package com.dormetix.convforhome.activity

import app.constants.AppConstants
import download.ConfigDownloader

object SingletonProvider : () -> ConfigDownloader {
    override fun invoke(): ConfigDownloader {
        return ConfigDownloader(AppConstants.downloadDir)
    }
}
