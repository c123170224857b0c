/*
 * Wraps the poem screen's single navigation argument, a document ID string, converting it between
 * a Bundle or SavedStateHandle and a typed getter. The readers substitute "nothing" when the key
 * is absent and throw IllegalArgumentException when it is present but null. The writers apply the
 * same default, so fromBundle(toBundle()) keeps the ID. The nested Builder gathers the value in
 * its own map, and build copies it into a new instance.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.other;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PoemSearchFragmentArgs implements NavArgs {
  /**
   * Holds at most one entry, the String under "documentPoemID".
   */
  private final HashMap arguments = new HashMap();

  private PoemSearchFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PoemSearchFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so the Builder's map stays separate from the built instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static PoemSearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PoemSearchFragmentArgs __result = new PoemSearchFragmentArgs();
    // Sets the loader before the first read, which is when Bundle unparcels its contents.
    bundle.setClassLoader(PoemSearchFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("documentPoemID")) {
      String documentPoemID;
      documentPoemID = bundle.getString("documentPoemID");
      // A present-but-null value is rejected rather than defaulted, because getDocumentPoemID is
      // declared non-null.
      if (documentPoemID == null) {
        throw new IllegalArgumentException("Argument \"documentPoemID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("documentPoemID", documentPoemID);
    } else {
      __result.arguments.put("documentPoemID", "nothing");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PoemSearchFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PoemSearchFragmentArgs __result = new PoemSearchFragmentArgs();
    if (savedStateHandle.contains("documentPoemID")) {
      String documentPoemID;
      // Unchecked get: a stored value that is not a String fails with ClassCastException on this
      // assignment.
      documentPoemID = savedStateHandle.get("documentPoemID");
      if (documentPoemID == null) {
        throw new IllegalArgumentException("Argument \"documentPoemID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("documentPoemID", documentPoemID);
    } else {
      __result.arguments.put("documentPoemID", "nothing");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getDocumentPoemID() {
    // Null only for an instance built from a Builder that never set the ID.
    return (String) arguments.get("documentPoemID");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A missing key writes the default "nothing", matching what the readers would supply.
    if (arguments.containsKey("documentPoemID")) {
      String documentPoemID = (String) arguments.get("documentPoemID");
      __result.putString("documentPoemID", documentPoemID);
    } else {
      __result.putString("documentPoemID", "nothing");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("documentPoemID")) {
      String documentPoemID = (String) arguments.get("documentPoemID");
      __result.set("documentPoemID", documentPoemID);
    } else {
      __result.set("documentPoemID", "nothing");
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
    PoemSearchFragmentArgs that = (PoemSearchFragmentArgs) object;
    // Compares key presence before the value, so an instance without the key never equals one
    // holding "nothing", even though toBundle writes the same Bundle for both.
    if (arguments.containsKey("documentPoemID") != that.arguments.containsKey("documentPoemID")) {
      return false;
    }
    if (getDocumentPoemID() != null ? !getDocumentPoemID().equals(that.getDocumentPoemID()) : that.getDocumentPoemID() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For the ID "abc" the result is 31 + 96354 = 96385; a null ID hashes as 31.
    result = 31 * result + (getDocumentPoemID() != null ? getDocumentPoemID().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PoemSearchFragmentArgs{"
        + "documentPoemID=" + getDocumentPoemID()
        + "}";
  }

  /**
   * Mutable builder. Copying from an existing instance and then setting the ID derives a changed
   * instance without touching the original.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PoemSearchFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public PoemSearchFragmentArgs build() {
      PoemSearchFragmentArgs result = new PoemSearchFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDocumentPoemID(@NonNull String documentPoemID) {
      // Run-time check, since @NonNull is not enforced for Java callers.
      if (documentPoemID == null) {
        throw new IllegalArgumentException("Argument \"documentPoemID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentPoemID", documentPoemID);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDocumentPoemID() {
      return (String) arguments.get("documentPoemID");
    }
  }
}
