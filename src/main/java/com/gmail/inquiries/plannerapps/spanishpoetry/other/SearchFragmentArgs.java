/*
 * Wraps the search screen's single argument, the keyword string stored under "search_keyword",
 * moving it between a Bundle or SavedStateHandle and a typed getter. An absent key yields "No
 * results found", while a key present with a null value throws IllegalArgumentException. The
 * writers use the same default, so a round trip keeps the keyword. The nested Builder collects the
 * value in its own map, and build copies it into a new instance.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.other;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SearchFragmentArgs implements NavArgs {
  /**
   * Holds at most one entry, the String under "search_keyword".
   */
  private final HashMap arguments = new HashMap();

  private SearchFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SearchFragmentArgs(HashMap argumentsMap) {
    // Copied, so the Builder's later edits do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static SearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SearchFragmentArgs __result = new SearchFragmentArgs();
    // Sets the loader before the first read, which unparcels the Bundle.
    bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("search_keyword")) {
      String searchKeyword;
      searchKeyword = bundle.getString("search_keyword");
      // Null is rejected rather than defaulted, because getSearchKeyword is declared non-null.
      if (searchKeyword == null) {
        throw new IllegalArgumentException("Argument \"search_keyword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("search_keyword", searchKeyword);
    } else {
      __result.arguments.put("search_keyword", "No results found");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SearchFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SearchFragmentArgs __result = new SearchFragmentArgs();
    if (savedStateHandle.contains("search_keyword")) {
      String searchKeyword;
      // Unchecked get: a stored value that is not a String fails with ClassCastException here.
      searchKeyword = savedStateHandle.get("search_keyword");
      if (searchKeyword == null) {
        throw new IllegalArgumentException("Argument \"search_keyword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("search_keyword", searchKeyword);
    } else {
      __result.arguments.put("search_keyword", "No results found");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getSearchKeyword() {
    // Null only for an instance built from a Builder that never set the keyword.
    return (String) arguments.get("search_keyword");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A missing key writes the default, so the receiver reads the same value fromBundle would
    // supply.
    if (arguments.containsKey("search_keyword")) {
      String searchKeyword = (String) arguments.get("search_keyword");
      __result.putString("search_keyword", searchKeyword);
    } else {
      __result.putString("search_keyword", "No results found");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("search_keyword")) {
      String searchKeyword = (String) arguments.get("search_keyword");
      __result.set("search_keyword", searchKeyword);
    } else {
      __result.set("search_keyword", "No results found");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SearchFragmentArgs that = (SearchFragmentArgs) object;
    // Key presence is compared before the value, so an instance lacking the key never equals one
    // that holds it.
    if (arguments.containsKey("search_keyword") != that.arguments.containsKey("search_keyword")) {
      return false;
    }
    if (getSearchKeyword() != null ? !getSearchKeyword().equals(that.getSearchKeyword()) : that.getSearchKeyword() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For the keyword "a" the result is 31 + 97 = 128; a null keyword hashes as 31.
    result = 31 * result + (getSearchKeyword() != null ? getSearchKeyword().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Labels the value with the camel-case name, although the stored key is "search_keyword".
    return "SearchFragmentArgs{"
        + "searchKeyword=" + getSearchKeyword()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SearchFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public SearchFragmentArgs build() {
      SearchFragmentArgs result = new SearchFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSearchKeyword(@NonNull String searchKeyword) {
      // Run-time check, since @NonNull does not stop Java callers from passing null.
      if (searchKeyword == null) {
        throw new IllegalArgumentException("Argument \"search_keyword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("search_keyword", searchKeyword);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSearchKeyword() {
      return (String) arguments.get("search_keyword");
    }
  }
}
