/*
 * Stand-in for Cloud Firestore (not served by any package registry): a small working
 * replacement that answers queries over a JSON file of documents. See FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A query over one collection. Each method returns a new query with one more condition; get()
 * runs it: filters, then the order (ties and unordered queries by document id), then startAfter,
 * then limit.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final String collection;
    private final List<Predicate<DocumentSnapshot>> filters = new ArrayList<>();
    private Comparator<DocumentSnapshot> order = Comparator.comparing(DocumentSnapshot::getId);
    private DocumentSnapshot cursor;
    private long limit = Long.MAX_VALUE;

    Query(String collection) {
        this.collection = collection;
    }

    private Query copy() {
        Query query = new Query(collection);
        query.filters.addAll(filters);
        query.order = order;
        query.cursor = cursor;
        query.limit = limit;
        return query;
    }

    /** Numbers match by value, so 5 matches a stored 5.0. */
    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(document -> same(document.get(field), value));
        return query;
    }

    public Query whereArrayContains(String field, Object value) {
        Query query = copy();
        query.filters.add(document -> {
            Object array = document.get(field);
            if (array instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) array).length(); i++) {
                    if (same(((JSONArray) array).opt(i), value)) {
                        return true;
                    }
                }
            }
            return false;
        });
        return query;
    }

    /** Documents without the field are left out, as Firestore does. */
    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.filters.add(document -> document.get(field) != null);
        Comparator<DocumentSnapshot> byField = (a, b) -> compare(a.get(field), b.get(field));
        query.order = (direction == Direction.DESCENDING ? byField.reversed() : byField)
                .thenComparing(DocumentSnapshot::getId);
        return query;
    }

    /** Starts after the given document's place in this query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        Query query = copy();
        query.cursor = snapshot;
        return query;
    }

    public Query limit(long limit) {
        Query query = copy();
        // No check is made on the value here, unlike Firestore, which throws
        // IllegalArgumentException for a limit that isn't positive. In this stub a limit of 0
        // gives an empty result, and a negative limit makes subList in get() throw, so get()
        // returns a failed task.
        query.limit = limit;
        return query;
    }

    /** Listeners are called later on the main thread; a data file that can't be read fails. */
    public Task<QuerySnapshot> get() {
        try {
            List<DocumentSnapshot> found = new ArrayList<>();
            for (DocumentSnapshot document : FirebaseFirestore.documents(collection)) {
                if (filters.stream().allMatch(filter -> filter.test(document))) {
                    found.add(document);
                }
            }
            found.sort(order);
            if (cursor != null) {
                found.removeIf(document -> order.compare(document, cursor) <= 0);
            }
            return Tasks.forResult(new QuerySnapshot(
                    new ArrayList<>(found.subList(0, (int) Math.min(limit, found.size())))));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return Objects.equals(stored, value);
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Values of different types are compared by their text here, unlike Firestore, which
        // orders values by type first and so puts numbers before strings.
        return a.toString().compareTo(b.toString());
    }
}
