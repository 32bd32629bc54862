package com.fenvetro.base.ui.viewmode

import androidx.lifecycle.ViewModel

/**
 * Base of the ViewModels that BaseVMActivity and BaseVMFragment create through ViewModelProvider.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * Screen state: loading, the successful result, or an error message.
     */
    open class UiState<T>(
        isLoading: Boolean,
        isSuccess: T?,
        isError: String?
    )
}
