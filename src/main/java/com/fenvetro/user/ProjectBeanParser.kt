package com.fenvetro.user

import com.fenvetro.module_common.http.ResponseParser
import com.fenvetro.main.bean.ProjectBean

/**
 * 项目列表解析
 */
class ProjectBeanParser : ResponseParser<ProjectBean>()
