/*
 * Declares argument-free GET calls for reference data such as nationalities, phone and country
 * codes, ethnic codes and cities. Every query parameter is fixed inside the annotation, so
 * changing a filter means editing the annotation rather than passing a value. Some endpoints name
 * the dictionary through a type query parameter, others through the last path segment. getCity and
 * getFujianCity request the same dictionary type and differ only in searchFilter.
 */
package com.lib.mztiam.api.service

import com.lib.mztiam.api.ApiClient
import com.lib.mztiam.api.bean.BaseInfo
import com.lib.mztiam.api.bean.Dictionary
import retrofit2.http.GET

/**
 *  @description：字典服务
 */
internal interface DictionaryService {

    //国籍接口
    @GET(value = "outside/dataDictionary/getDictionary?type=NATION&searchFilter=")
    suspend fun getNation(): BaseInfo<List<Dictionary.Nation>>

    //手机国别代码
    @GET(value = "system/dict/data/type/mobile_country_code")
    suspend fun getMobileCountryCode(): BaseInfo<List<Dictionary.PhoneCode>>

    //国别代码
    @GET(value = "system/dict/data/type/sys_country_code")
    suspend fun getCountryCode(): BaseInfo<List<Dictionary.CountryCode>>

    //民族代码
    @GET(value = "system/dict/data/type/sys_nation_cert_code")
    suspend fun getNationCertCode(): BaseInfo<List<Dictionary.NationCertCode>>

    //地市
    @GET(value = "outside/dataDictionary/getDictionary?type=EXECUTIVE_LEVEL_N032&searchFilter=")
    suspend fun getCity(): BaseInfo<List<Dictionary.City>>

    //福建地市
    @GET(value = "outside/dataDictionary/getDictionary?type=EXECUTIVE_LEVEL_N032&searchFilter=350000")
    suspend fun getFujianCity(): BaseInfo<List<Dictionary.City>>

    companion object {
        fun create(): DictionaryService {
            return ApiClient.singleRetrofit().create(DictionaryService::class.java)
        }
    }
}
