/*
 * Describes the navigation from the search list to the poem screen. The factory returns an action
 * object that holds the destination's argument, and NavController reads the action's ID and
 * argument Bundle when navigating. The only argument is the poem's document ID. It is written as
 * "nothing" when never set, matching the default PoemSearchFragmentArgs applies on the receiving
 * side.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.other;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gmail.inquiries.plannerapps.spanishpoetry.R;

import java.util.HashMap;

public class SearchFragmentDirections {
  /**
   * Private constructor; actions are obtained through the static factory.
   */
  private SearchFragmentDirections() {
  }

  @NonNull
  public static ActionSearchFragmentToPoemSearchFragment actionSearchFragmentToPoemSearchFragment(
      ) {
    return new ActionSearchFragmentToPoemSearchFragment();
  }

  public static class ActionSearchFragmentToPoemSearchFragment implements NavDirections {
    /**
     * Holds the document ID once setDocumentPoemID is called and is empty until then.
     */
    private final HashMap arguments = new HashMap();

    private ActionSearchFragmentToPoemSearchFragment() {
    }

    @NonNull
    public ActionSearchFragmentToPoemSearchFragment setDocumentPoemID(
        @NonNull String documentPoemID) {
      // Run-time check for Java callers. The setter returns this, so the call chains onto the
      // factory.
      if (documentPoemID == null) {
        throw new IllegalArgumentException("Argument \"documentPoemID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentPoemID", documentPoemID);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so changes to a returned Bundle do not feed back into
      // this action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("documentPoemID")) {
        String documentPoemID = (String) arguments.get("documentPoemID");
        __result.putString("documentPoemID", documentPoemID);
      } else {
        __result.putString("documentPoemID", "nothing");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource ID of the navigation-graph action that NavController resolves to the poem
      // destination.
      return R.id.action_searchFragment_to_poemSearchFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDocumentPoemID() {
      // Null until setDocumentPoemID has been called, although getArguments still writes the
      // default.
      return (String) arguments.get("documentPoemID");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSearchFragmentToPoemSearchFragment that = (ActionSearchFragmentToPoemSearchFragment) object;
      if (arguments.containsKey("documentPoemID") != that.arguments.containsKey("documentPoemID")) {
        return false;
      }
      if (getDocumentPoemID() != null ? !getDocumentPoemID().equals(that.getDocumentPoemID()) : that.getDocumentPoemID() != null) {
        return false;
      }
      // The action ID is compared too, though every instance of this class returns the same one.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDocumentPoemID() != null ? getDocumentPoemID().hashCode() : 0);
      // Example: with no ID set, the first step gives 31, and the result is 31 * 31 plus the
      // action ID.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSearchFragmentToPoemSearchFragment(actionId=" + getActionId() + "){"
          + "documentPoemID=" + getDocumentPoemID()
          + "}";
    }
  }
}
