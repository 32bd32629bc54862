package com.fenvetro.login.state

import com.fenvetro.base.ui.viewmode.BaseViewModel

/**
 * UI状态 封装类
 */
class LoginUiState<T>(
    isLoading: Boolean = false, isSuccess: T? = null,
    isError: String? = null,
    val enableLoginButton: Boolean = false,
    val needLogin: Boolean = false

) : BaseViewModel.UiState<T>(
    isLoading = isLoading,
    isSuccess = isSuccess,
    isError = isError
)
