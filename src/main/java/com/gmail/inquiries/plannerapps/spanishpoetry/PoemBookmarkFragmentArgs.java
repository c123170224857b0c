/*
 * Holds four navigation arguments in a private map and converts them between a Bundle, a
 * SavedStateHandle and typed getters. fromBundle and fromSavedStateHandle always fill all four
 * keys: a missing text key gets the literal string "null" and a missing poemDate gets -1. A text
 * key that is present but holds null makes them throw IllegalArgumentException. toBundle and
 * toSavedStateHandle write the same four keys back with the same defaults. The nested Builder
 * edits its own map, and build passes that map to the private constructor, which copies it;
 * equals, hashCode and toString read through the getters.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments carrying a bookmarked poem's title, author, content and date.
 */
@SuppressWarnings("unused")
public class PoemBookmarkFragmentArgs implements NavArgs {
  /**
   * Text keys map to String values and poemDate maps to an Integer. A key can be missing only in
   * an object made by Builder.build.
   */
  private final HashMap arguments = new HashMap();

  private PoemBookmarkFragmentArgs() {
  }

  /**
   * Copies the entries, so later setter calls on the Builder that supplied the map do not change
   * this object.
   */
  private PoemBookmarkFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  public static PoemBookmarkFragmentArgs fromBundle(Bundle bundle) {
    PoemBookmarkFragmentArgs __result = new PoemBookmarkFragmentArgs();
    bundle.setClassLoader(PoemBookmarkFragmentArgs.class.getClassLoader());
    // A missing key falls back to the string "null", not to a Java null, so getPoemTitle on an
    // object built here never returns null.
    if (bundle.containsKey("poemTitle")) {
      String poemTitle;
      poemTitle = bundle.getString("poemTitle");
      if (poemTitle == null) {
        throw new IllegalArgumentException("Argument \"poemTitle\" is marked as non-null "
            + "but was passed a null value.");
      }
      __result.arguments.put("poemTitle", poemTitle);
    } else {
      __result.arguments.put("poemTitle", "null");
    }
    if (bundle.containsKey("poemAuthor")) {
      String poemAuthor;
      poemAuthor = bundle.getString("poemAuthor");
      if (poemAuthor == null) {
        throw new IllegalArgumentException("Argument \"poemAuthor\" is marked as non-null "
            + "but was passed a null value.");
      }
      __result.arguments.put("poemAuthor", poemAuthor);
    } else {
      __result.arguments.put("poemAuthor", "null");
    }
    if (bundle.containsKey("poemContent")) {
      String poemContent;
      poemContent = bundle.getString("poemContent");
      if (poemContent == null) {
        throw new IllegalArgumentException("Argument \"poemContent\" is marked as non-null "
            + "but was passed a null value.");
      }
      __result.arguments.put("poemContent", poemContent);
    } else {
      __result.arguments.put("poemContent", "null");
    }
    if (bundle.containsKey("poemDate")) {
      int poemDate;
      // There is no null check because an int cannot be null; only a missing key leads to the -1
      // default below.
      poemDate = bundle.getInt("poemDate");
      __result.arguments.put("poemDate", poemDate);
    } else {
      __result.arguments.put("poemDate", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static PoemBookmarkFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    PoemBookmarkFragmentArgs __result = new PoemBookmarkFragmentArgs();
    if (savedStateHandle.contains("poemTitle")) {
      String poemTitle;
      poemTitle = savedStateHandle.get("poemTitle");
      if (poemTitle == null) {
        throw new IllegalArgumentException("Argument \"poemTitle\" is marked as non-null "
            + "but was passed a null value.");
      }
      __result.arguments.put("poemTitle", poemTitle);
    } else {
      __result.arguments.put("poemTitle", "null");
    }
    if (savedStateHandle.contains("poemAuthor")) {
      String poemAuthor;
      poemAuthor = savedStateHandle.get("poemAuthor");
      if (poemAuthor == null) {
        throw new IllegalArgumentException("Argument \"poemAuthor\" is marked as non-null "
            + "but was passed a null value.");
      }
      __result.arguments.put("poemAuthor", poemAuthor);
    } else {
      __result.arguments.put("poemAuthor", "null");
    }
    if (savedStateHandle.contains("poemContent")) {
      String poemContent;
      poemContent = savedStateHandle.get("poemContent");
      if (poemContent == null) {
        throw new IllegalArgumentException("Argument \"poemContent\" is marked as non-null "
            + "but was passed a null value.");
      }
      __result.arguments.put("poemContent", poemContent);
    } else {
      __result.arguments.put("poemContent", "null");
    }
    if (savedStateHandle.contains("poemDate")) {
      int poemDate;
      // The stored value is unboxed to int, so a null stored under poemDate throws
      // NullPointerException here, not IllegalArgumentException.
      poemDate = savedStateHandle.get("poemDate");
      __result.arguments.put("poemDate", poemDate);
    } else {
      __result.arguments.put("poemDate", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getPoemTitle() {
    // Returns null only when the key is missing, as in a Builder-built object on which
    // setPoemTitle was never called.
    return (String) arguments.get("poemTitle");
  }

  @SuppressWarnings("unchecked")
  public String getPoemAuthor() {
    return (String) arguments.get("poemAuthor");
  }

  @SuppressWarnings("unchecked")
  public String getPoemContent() {
    return (String) arguments.get("poemContent");
  }

  @SuppressWarnings("unchecked")
  public int getPoemDate() {
    // Both factory methods always store poemDate; a Builder stores it only after setPoemDate,
    // and without it this gives -1, as toBundle does.
    return arguments.containsKey("poemDate") ? (int) arguments.get("poemDate") : -1;
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("poemTitle")) {
      String poemTitle = (String) arguments.get("poemTitle");
      __result.putString("poemTitle", poemTitle);
    } else {
      __result.putString("poemTitle", "null");
    }
    if (arguments.containsKey("poemAuthor")) {
      String poemAuthor = (String) arguments.get("poemAuthor");
      __result.putString("poemAuthor", poemAuthor);
    } else {
      __result.putString("poemAuthor", "null");
    }
    if (arguments.containsKey("poemContent")) {
      String poemContent = (String) arguments.get("poemContent");
      __result.putString("poemContent", poemContent);
    } else {
      __result.putString("poemContent", "null");
    }
    if (arguments.containsKey("poemDate")) {
      int poemDate = (int) arguments.get("poemDate");
      __result.putInt("poemDate", poemDate);
    } else {
      __result.putInt("poemDate", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("poemTitle")) {
      String poemTitle = (String) arguments.get("poemTitle");
      __result.set("poemTitle", poemTitle);
    } else {
      __result.set("poemTitle", "null");
    }
    if (arguments.containsKey("poemAuthor")) {
      String poemAuthor = (String) arguments.get("poemAuthor");
      __result.set("poemAuthor", poemAuthor);
    } else {
      __result.set("poemAuthor", "null");
    }
    if (arguments.containsKey("poemContent")) {
      String poemContent = (String) arguments.get("poemContent");
      __result.set("poemContent", poemContent);
    } else {
      __result.set("poemContent", "null");
    }
    if (arguments.containsKey("poemDate")) {
      int poemDate = (int) arguments.get("poemDate");
      __result.set("poemDate", poemDate);
    } else {
      __result.set("poemDate", -1);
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
    PoemBookmarkFragmentArgs that = (PoemBookmarkFragmentArgs) object;
    // Checks whether each key is present before comparing values. For example, a Builder object
    // with no poemDate and a fromBundle object whose poemDate defaulted both report -1, yet equals
    // returns false because only the second holds the key.
    if (arguments.containsKey("poemTitle") != that.arguments.containsKey("poemTitle")) {
      return false;
    }
    if (getPoemTitle() != null ? !getPoemTitle().equals(that.getPoemTitle()) : that.getPoemTitle() != null) {
      return false;
    }
    if (arguments.containsKey("poemAuthor") != that.arguments.containsKey("poemAuthor")) {
      return false;
    }
    if (getPoemAuthor() != null ? !getPoemAuthor().equals(that.getPoemAuthor()) : that.getPoemAuthor() != null) {
      return false;
    }
    if (arguments.containsKey("poemContent") != that.arguments.containsKey("poemContent")) {
      return false;
    }
    if (getPoemContent() != null ? !getPoemContent().equals(that.getPoemContent()) : that.getPoemContent() != null) {
      return false;
    }
    if (arguments.containsKey("poemDate") != that.arguments.containsKey("poemDate")) {
      return false;
    }
    if (getPoemDate() != that.getPoemDate()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the fields with multiplier 31 in a fixed order. A missing text key adds 0, and
    // poemDate adds its getter value, so a missing date hashes the same as a stored -1.
    int result = 1;
    result = 31 * result + (getPoemTitle() != null ? getPoemTitle().hashCode() : 0);
    result = 31 * result + (getPoemAuthor() != null ? getPoemAuthor().hashCode() : 0);
    result = 31 * result + (getPoemContent() != null ? getPoemContent().hashCode() : 0);
    result = 31 * result + getPoemDate();
    return result;
  }

  @Override
  public String toString() {
    // A missing text key prints as null, which reads the same as the "null" default string.
    return "PoemBookmarkFragmentArgs{"
        + "poemTitle=" + getPoemTitle()
        + ", poemAuthor=" + getPoemAuthor()
        + ", poemContent=" + getPoemContent()
        + ", poemDate=" + getPoemDate()
        + "}";
  }

  /**
   * Starts with an empty map, or with a copy of an existing object's map. build does not require
   * any key to be set.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(PoemBookmarkFragmentArgs original) {
      // Later setter calls on this Builder do not change the original, because the entries are
      // copied here.
      this.arguments.putAll(original.arguments);
    }

    public PoemBookmarkFragmentArgs build() {
      // The constructor copies the map, so values set on the Builder after build, or a second
      // build call, do not touch objects already built.
      PoemBookmarkFragmentArgs result = new PoemBookmarkFragmentArgs(arguments);
      return result;
    }

    public Builder setPoemTitle(String poemTitle) {
      // A null title is rejected when it is set; a title that is never set simply stays missing.
      if (poemTitle == null) {
        throw new IllegalArgumentException("Argument \"poemTitle\" is marked as non-null "
            + "but was passed a null value.");
      }
      this.arguments.put("poemTitle", poemTitle);
      return this;
    }

    public Builder setPoemAuthor(String poemAuthor) {
      if (poemAuthor == null) {
        throw new IllegalArgumentException("Argument \"poemAuthor\" is marked as non-null "
            + "but was passed a null value.");
      }
      this.arguments.put("poemAuthor", poemAuthor);
      return this;
    }

    public Builder setPoemContent(String poemContent) {
      if (poemContent == null) {
        throw new IllegalArgumentException("Argument \"poemContent\" is marked as non-null "
            + "but was passed a null value.");
      }
      this.arguments.put("poemContent", poemContent);
      return this;
    }

    /**
     * Accepts any int, including -1, which getPoemDate cannot tell apart from an unset date.
     */
    public Builder setPoemDate(int poemDate) {
      this.arguments.put("poemDate", poemDate);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getPoemTitle() {
      return (String) arguments.get("poemTitle");
    }

    @SuppressWarnings("unchecked")
    public String getPoemAuthor() {
      return (String) arguments.get("poemAuthor");
    }

    @SuppressWarnings("unchecked")
    public String getPoemContent() {
      return (String) arguments.get("poemContent");
    }

    @SuppressWarnings("unchecked")
    public int getPoemDate() {
      // Falls back to -1 when no date was set, the same default the outer class uses.
      return arguments.containsKey("poemDate") ? (int) arguments.get("poemDate") : -1;
    }
  }
}
