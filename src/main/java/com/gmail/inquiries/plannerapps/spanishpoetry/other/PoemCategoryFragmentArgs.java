/*
 * Carries two navigation arguments, a category string and an integer poem position, between a
 * Bundle or SavedStateHandle and typed getters. Both readers fill every key: a missing category
 * becomes "more" and a missing position becomes 0. A category key that is present but null is
 * rejected. The writers apply the same defaults, so a round trip through toBundle and fromBundle
 * keeps both values. The nested Builder collects values in its own map, and build copies them into
 * a new instance, so later Builder changes do not reach instances already built.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.other;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PoemCategoryFragmentArgs implements NavArgs {
  /**
   * Map keyed by the bundle key names: a String under "categoryValue" and a boxed Integer under
   * "documentPoemPosition". Equality and hashing read it through the getters.
   */
  private final HashMap arguments = new HashMap();

  private PoemCategoryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PoemCategoryFragmentArgs(HashMap argumentsMap) {
    // Copies the entries instead of keeping the Builder's map, so a Builder reused after build
    // cannot change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static PoemCategoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PoemCategoryFragmentArgs __result = new PoemCategoryFragmentArgs();
    // Bundle unparcels its contents on the first read, so the class loader is set before
    // containsKey triggers that.
    bundle.setClassLoader(PoemCategoryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("categoryValue")) {
      String categoryValue;
      categoryValue = bundle.getString("categoryValue");
      // An absent key falls back to "more", but a key present with a null value is an error,
      // because getCategoryValue is declared non-null.
      if (categoryValue == null) {
        throw new IllegalArgumentException("Argument \"categoryValue\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categoryValue", categoryValue);
    } else {
      __result.arguments.put("categoryValue", "more");
    }
    if (bundle.containsKey("documentPoemPosition")) {
      int documentPoemPosition;
      // getInt returns 0 when the stored value is not an int, the same value used when the key is
      // absent.
      documentPoemPosition = bundle.getInt("documentPoemPosition");
      __result.arguments.put("documentPoemPosition", documentPoemPosition);
    } else {
      __result.arguments.put("documentPoemPosition", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PoemCategoryFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PoemCategoryFragmentArgs __result = new PoemCategoryFragmentArgs();
    if (savedStateHandle.contains("categoryValue")) {
      String categoryValue;
      // SavedStateHandle.get is unchecked, so a stored value that is not a String fails with
      // ClassCastException on this assignment.
      categoryValue = savedStateHandle.get("categoryValue");
      if (categoryValue == null) {
        throw new IllegalArgumentException("Argument \"categoryValue\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categoryValue", categoryValue);
    } else {
      __result.arguments.put("categoryValue", "more");
    }
    if (savedStateHandle.contains("documentPoemPosition")) {
      int documentPoemPosition;
      documentPoemPosition = savedStateHandle.get("documentPoemPosition");
      __result.arguments.put("documentPoemPosition", documentPoemPosition);
    } else {
      __result.arguments.put("documentPoemPosition", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCategoryValue() {
    // Returns null only for an instance built from a Builder whose category was never set;
    // instances from fromBundle or fromSavedStateHandle always hold a value.
    return (String) arguments.get("categoryValue");
  }

  @SuppressWarnings("unchecked")
  public int getDocumentPoemPosition() {
    // A missing key yields 0, the same default the readers use.
    return arguments.containsKey("documentPoemPosition") ? (int) arguments.get("documentPoemPosition") : 0;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // When the key is missing, writes the default "more", so the receiver sees the value
    // fromBundle would have supplied.
    if (arguments.containsKey("categoryValue")) {
      String categoryValue = (String) arguments.get("categoryValue");
      __result.putString("categoryValue", categoryValue);
    } else {
      __result.putString("categoryValue", "more");
    }
    if (arguments.containsKey("documentPoemPosition")) {
      int documentPoemPosition = (int) arguments.get("documentPoemPosition");
      __result.putInt("documentPoemPosition", documentPoemPosition);
    } else {
      __result.putInt("documentPoemPosition", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("categoryValue")) {
      String categoryValue = (String) arguments.get("categoryValue");
      __result.set("categoryValue", categoryValue);
    } else {
      __result.set("categoryValue", "more");
    }
    if (arguments.containsKey("documentPoemPosition")) {
      int documentPoemPosition = (int) arguments.get("documentPoemPosition");
      __result.set("documentPoemPosition", documentPoemPosition);
    } else {
      __result.set("documentPoemPosition", 0);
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
    PoemCategoryFragmentArgs that = (PoemCategoryFragmentArgs) object;
    // Key presence is compared before the values. A Builder-built instance with no position is
    // therefore unequal to one whose position was set to 0, even though both getters return 0.
    if (arguments.containsKey("categoryValue") != that.arguments.containsKey("categoryValue")) {
      return false;
    }
    if (getCategoryValue() != null ? !getCategoryValue().equals(that.getCategoryValue()) : that.getCategoryValue() != null) {
      return false;
    }
    if (arguments.containsKey("documentPoemPosition") != that.arguments.containsKey("documentPoemPosition")) {
      return false;
    }
    if (getDocumentPoemPosition() != that.getDocumentPoemPosition()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: category with hash h and position 3 gives 31 * (31 + h) + 3. Key presence is not
    // hashed, so the unequal instances described in equals can share a hash, which the hashCode
    // contract allows.
    result = 31 * result + (getCategoryValue() != null ? getCategoryValue().hashCode() : 0);
    result = 31 * result + getDocumentPoemPosition();
    return result;
  }

  @Override
  public String toString() {
    return "PoemCategoryFragmentArgs{"
        + "categoryValue=" + getCategoryValue()
        + ", documentPoemPosition=" + getDocumentPoemPosition()
        + "}";
  }

  /**
   * Mutable builder: start empty or from an existing instance, set values, then call build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PoemCategoryFragmentArgs original) {
      // Copies the entries, so edits made through the Builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public PoemCategoryFragmentArgs build() {
      PoemCategoryFragmentArgs result = new PoemCategoryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCategoryValue(@NonNull String categoryValue) {
      // Checked at run time because the annotation alone does not stop Java callers from passing
      // null.
      if (categoryValue == null) {
        throw new IllegalArgumentException("Argument \"categoryValue\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryValue", categoryValue);
      return this;
    }

    @NonNull
    public Builder setDocumentPoemPosition(int documentPoemPosition) {
      // No range check; negative positions are stored as given.
      this.arguments.put("documentPoemPosition", documentPoemPosition);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategoryValue() {
      return (String) arguments.get("categoryValue");
    }

    @SuppressWarnings("unchecked")
    public int getDocumentPoemPosition() {
      return arguments.containsKey("documentPoemPosition") ? (int) arguments.get("documentPoemPosition") : 0;
    }
  }
}
