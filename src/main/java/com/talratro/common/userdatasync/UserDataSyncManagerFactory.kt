/*
 * Builds the Helpshift-backed manager from a SharedPreferences store and a provider that is handed
 * a property-map callback.
 */
package com.talratro.common.userdatasync

import android.content.SharedPreferences

object UserDataSyncManagerFactory {
    @JvmStatic
    fun createHelpshift(
            memory: SharedPreferences,
            provider: ((Map<String, Any>) -> Unit) -> Unit,
    ): UserDataSyncManager = HelpshiftUserDataSyncManager(memory, provider)
}
