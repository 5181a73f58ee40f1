// Small replacement of JetpackMvvm's BaseViewModel (the library is not served by any registry):
// a plain androidx ViewModel.
package me.hgj.jetpackmvvm.base.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
