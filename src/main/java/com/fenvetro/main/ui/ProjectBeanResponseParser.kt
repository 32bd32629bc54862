/*
 * Gives RxHttp's toParser a ResponseParser bound to ProjectBean for paged project requests.
 */
package com.fenvetro.main.ui

import com.fenvetro.main.bean.ProjectBean
import com.fenvetro.module_common.http.ResponseParser

class ProjectBeanResponseParser : ResponseParser<ProjectBean>()
