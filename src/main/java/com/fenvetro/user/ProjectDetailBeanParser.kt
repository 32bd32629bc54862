package com.fenvetro.user

import com.fenvetro.module_common.http.ResponseParser
import com.fenvetro.user.bean.ProjectDetailBean

/**
 * 项目详情解析
 */
class ProjectDetailBeanParser : ResponseParser<ProjectDetailBean>()
