/*
 * Turns HTTP responses into UserInfoBean through the shared ResponseParser logic.
 */
package com.fenvetro.user.fragment

import com.fenvetro.module_common.http.ResponseParser
import com.fenvetro.user.bean.UserInfoBean

class UserInfoResponseParser : ResponseParser<UserInfoBean>() {

}
