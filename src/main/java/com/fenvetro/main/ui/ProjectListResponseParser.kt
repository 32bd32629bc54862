/*
 * Binds ResponseParser to a list of ProjectBean.DataBean, the result type of the name search.
 */
package com.fenvetro.main.ui

import com.fenvetro.main.bean.ProjectBean
import com.fenvetro.module_common.http.ResponseParser

class ProjectListResponseParser : ResponseParser<List<ProjectBean.DataBean>>()
