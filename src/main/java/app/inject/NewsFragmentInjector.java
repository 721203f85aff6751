/*
 * Declares the NewsFragment injector type and the factory type the component maps it to.
 */
package app.inject;

import com.zennorix.currency.ui.fragment.NewsFragment;

import dagger.android.AndroidInjector;

public interface NewsFragmentInjector extends AndroidInjector<NewsFragment> {

  interface Factory extends AndroidInjector.Factory<NewsFragment> {

  }

}
