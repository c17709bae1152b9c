package com.selrotra.bean

/**
 * 余额
 */
class MoneyBalanceBean(
    //余额
    val balance: String,
)
