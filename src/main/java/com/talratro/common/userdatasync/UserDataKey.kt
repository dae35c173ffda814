package com.talratro.common.userdatasync

/**
 * The names under which the player's values are kept and synced.
 */
enum class UserDataKey(val key: String) {
    PLAYER_ID("player_id"),
    NAME("name"),
    EMAIL("email"),
    SPECIAL_PROPERTY_COUNT("special_property_count"),
    REGISTRATION_DATE("registration_date"),
    LEVEL("level"),
    PROPERTY_COUNT("property_count"),
    CASH("cash"),
    COINS("coins"),
    COUNTRY("country"),
    CITY("city"),
    LOGIN_METHOD("login_method"),
    LAST_LOGIN_DATE("last_login_date"),
    REVENUE("revenue"),
}
