/*
 * Builds every server endpoint URL from one base address. Fixed endpoints are string properties,
 * evaluated once when the object initializes. Endpoints that need an id, type or token are
 * functions that append those values to the path or query. Each property is a var, so it can be
 * reassigned on its own without affecting the others.
 */
package com.fenvetro.module_common.http

object HttpApi {
    /**
     * Every URL below is built from this base, so changing it moves all endpoints together.
     * The system property "baseLoginUrl" replaces it (e.g. a local stand-in server).
     */
    val baseLoginUrl: String = System.getProperty("baseLoginUrl", "https://api.example:9082")
    /**
     * Compile-time constant 10, inlined into callers as the page size.
     */
    const val pageSize = 10
    var pwdLogin = "$baseLoginUrl/user/login"
    var codeLogin = "$baseLoginUrl/user/login/mobile"
    var getCode = "$baseLoginUrl/user/sms/code"
    var findPassCode = "$baseLoginUrl/user/update/password/sms/code"
    var resetPass = "$baseLoginUrl/user/change/password"
    var projects = "$baseLoginUrl/Index/companyProjects"
    var findProjectByName = "$baseLoginUrl/Index/companyProjectN"
    var scanningList = "$baseLoginUrl/scanning/scanningList"
    var scanning = "$baseLoginUrl/scanning"
    var settlementMonitor = "$baseLoginUrl/comprehensive/settlementMonitor"
    var monitor = "$baseLoginUrl/comprehensive/Monitor"
    var monitorExports = "$baseLoginUrl/comprehensive/monitor/exports"
    var steel = "$baseLoginUrl/spectrums/steel"
    var persionInfo = "$baseLoginUrl/personal"
    var personalCompany = "$baseLoginUrl/personal/company"
    var companyProject = "$baseLoginUrl/personal/companyProject"

    /**
     * Puts the phone number in as the last path segment, so "123" gives
     * "<base>/user/login/check/123"; the value is not URL-encoded.
     */
    fun checkPhone(phone: String): String {
        return "$baseLoginUrl/user/login/check/$phone"
    }

    /**
     * Yields the same path as checkPhoneType, but takes the type as an Int.
     */
    fun checkCode(type: Int): String {
        return "$baseLoginUrl/user/sms/check/$type"
    }

    fun getComprehensiveInfos(projectId: String): String {
        return "$baseLoginUrl/Index/comprehensiveInfos/$projectId"
    }

    fun scanningList(projectId: String): String {
        return "$baseLoginUrl/Index/scanningList/$projectId"
    }

    fun bnormalInfos(projectId: String): String {
        return "$baseLoginUrl/Index/bnormalInfos/$projectId"
    }

    /**
     * Produces exactly the same URL as findProjectDetail.
     */
    fun getProjectInfo(projectId: String): String {
        return "$baseLoginUrl/Index/companyProject/$projectId"
    }

    fun tbSpectrumInfo(projectId: String): String {
        return "$baseLoginUrl/Index/tbSpectrumInfo/$projectId"
    }

    fun findProjectDetail(projectId: String): String {
        return "$baseLoginUrl/Index/companyProject/$projectId"
    }

    /**
     * The URL order is the reverse of the argument order: newScanning("a", "p1") gives
     * "<base>/Index/newScanning/p1/a".
     */
    fun newScanning(type: String, projectId: String): String {
        return "$baseLoginUrl/Index/newScanning/$projectId/$type"
    }

    fun unitProjectPlan(projectId: String): String {
        return "$baseLoginUrl/comprehensive/unitProjectPlan/$projectId"
    }

    /**
     * The two-argument overload targets comprehensive/Monitor, not the unitProjectPlan path of the
     * one-argument version.
     */
    fun unitProjectPlan(projectId: String, unitProject: String): String {
        return "$baseLoginUrl/comprehensive/Monitor/$projectId/$unitProject"
    }

    fun seeDoc(id: String): String {
        return "$baseLoginUrl/spectrums/export/$id"
    }

    fun spectrumsDoc(projectId: String): String {
        return "$baseLoginUrl/spectrums/concrete/$projectId"
    }

    fun spectrumsDetail(id: String, projectId: String): String {
        return "$baseLoginUrl/spectrums/concrete/$id/$projectId"
    }

    fun checkPhoneType(type: String): String {
        return "$baseLoginUrl/user/sms/check/$type"
    }

    @JvmStatic
    fun fileDown(token: String,fileId:String):String{
        return "$baseLoginUrl/file/download?fileId=$fileId&hefu=$token"
    }


    var changemobilecode="$baseLoginUrl/personal/change/mobile/code"
    var newPhoneCode="$baseLoginUrl/personal/new/mobile/code"
    var bindPhone="$baseLoginUrl/personal/change/mobile";
}
