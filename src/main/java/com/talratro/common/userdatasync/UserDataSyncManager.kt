/*
 * Stores user attributes by key through typed setters for Int, Long, String and Date, plus bulk
 * adding, clearing and syncing. Default methods give each known user field a fixed UserDataKey and
 * pass its value to the matching private overload. That overload unwraps key.key and calls the
 * abstract string-keyed setter, so an implementation only supplies the primitive setters.
 */
package com.talratro.common.userdatasync

import java.util.Date

interface UserDataSyncManager {
    /**
     * Implementations receive every named-field write through these four setters, keyed by the
     * string taken from UserDataKey.key.
     */
    fun intValue(key: String, value: Int)
    fun longValue(key: String, value: Long)
    fun stringValue(key: String, value: String)
    fun dateValue(key: String, value: Date)
    fun addProperties(properties: Map<String, Any>)
    fun clear()
    fun syncCustomProperties()

    fun playerId(playerId: String) {
        this.stringValue(UserDataKey.PLAYER_ID, playerId)
    }

    fun name(name: String) {
        this.stringValue(UserDataKey.NAME, name)
    }

    fun email(email: String) {
        this.stringValue(UserDataKey.EMAIL, email)
    }

    fun specialPropertyCount(count: Int) {
        this.intValue(UserDataKey.SPECIAL_PROPERTY_COUNT, count)
    }

    fun registerDate(registerDate: Date) {
        this.dateValue(UserDataKey.REGISTRATION_DATE, registerDate)
    }

    fun level(level: Int) {
        this.intValue(UserDataKey.LEVEL, level)
    }

    fun propertyCount(count: Int) {
        this.intValue(UserDataKey.PROPERTY_COUNT, count)
    }

    fun cash(cash: Long) {
        this.longValue(UserDataKey.CASH, cash)
    }

    fun coins(coins: Long) {
        this.longValue(UserDataKey.COINS, coins)
    }

    fun country(country: String) {
        this.stringValue(UserDataKey.COUNTRY, country)
    }

    fun city(city: String) {
        this.stringValue(UserDataKey.CITY, city)
    }

    fun loginMethod(loginMethod: String) {
        this.stringValue(UserDataKey.LOGIN_METHOD, loginMethod)
    }

    fun lastLoginDate(lastLoginDate: Date) {
        this.dateValue(UserDataKey.LAST_LOGIN_DATE, lastLoginDate)
    }

    fun revenue(revenue: Int) {
        this.intValue(UserDataKey.REVENUE, revenue)
    }

    /**
     * These overloads differ from the abstract setters only in key type, so passing key.key
     * selects the String overload; passing key itself would call this same method again without
     * end.
     */
    private fun intValue(key: UserDataKey, value: Int) {
        intValue(key.key, value)
    }

    private fun longValue(key: UserDataKey, value: Long) {
        longValue(key.key, value)
    }

    private fun stringValue(key: UserDataKey, value: String) {
        stringValue(key.key, value)
    }

    private fun dateValue(key: UserDataKey, value: Date) {
        dateValue(key.key, value)
    }
}
