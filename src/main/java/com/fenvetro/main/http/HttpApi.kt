/*
 * Builds the project-list URL once from the base URL, so changing the base later leaves it
 * unchanged.
 */
package com.fenvetro.main.http

object HttpApi {
    var baseProjUrl = "http://203.0.113.100:82/CompanyPro"
    //获取项目信息
    var getAllProjects = baseProjUrl + "/companyProjects"
}
