/*
 * Stores the player's values in the given SharedPreferences, one entry per key.
 * syncCustomProperties asks provider for the current properties, merges them into the same
 * storage, and then takes every stored non-null entry as the new customProperties snapshot. Dates
 * are stored as epoch-millisecond longs, so they come back as Long. clear empties both the storage
 * and the snapshot.
 */
package com.talratro.common.userdatasync

import android.content.SharedPreferences
import java.util.Date

/**
 * Keeps the player's values in [memory] and hands them, with the properties that [provider]
 * supplies, to the support desk's custom properties on [syncCustomProperties].
 */
class HelpshiftUserDataSyncManager(
        private val memory: SharedPreferences,
        private val provider: ((Map<String, Any>) -> Unit) -> Unit,
) : UserDataSyncManager {

    /** The custom properties as last synced. */
    var customProperties: Map<String, Any> = emptyMap()
        /**
         * Changed only by syncCustomProperties and clear.
         */
        private set

    override fun intValue(key: String, value: Int) {
        memory.edit().putInt(key, value).apply()
    }

    override fun longValue(key: String, value: Long) {
        memory.edit().putLong(key, value).apply()
    }

    override fun stringValue(key: String, value: String) {
        memory.edit().putString(key, value).apply()
    }

    override fun dateValue(key: String, value: Date) {
        memory.edit().putLong(key, value.time).apply()
    }

    override fun addProperties(properties: Map<String, Any>) {
        val editor = memory.edit()
        for ((key, value) in properties) {
            // Types other than Int, Long, Boolean and Date are stored as text: a Double 2.5
            // becomes "2.5".
            when (value) {
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Date -> editor.putLong(key, value.time)
                else -> editor.putString(key, value.toString())
            }
        }
        // One editor for all entries, so the whole map is written in a single apply.
        editor.apply()
    }

    override fun clear() {
        memory.edit().clear().apply()
        customProperties = emptyMap()
    }

    override fun syncCustomProperties() {
        // customProperties changes only when the provider calls back, which it may do later or not
        // at all.
        provider { properties ->
            addProperties(properties)
            // Read after the merge, so the snapshot also holds values stored earlier through the
            // single-value setters.
            customProperties = HashMap<String, Any>(memory.all.filterValues { it != null }.mapValues { it.value!! })
        }
    }
}
