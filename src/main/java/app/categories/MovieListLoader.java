/*
 * Suspension state holder for HomeFragment.loadBackdrops. Its fields keep the function's loop
 * variables (the movie list, its iterator and the current movie) alive across suspensions. label
 * records which step to continue from. When resumed, invokeSuspend saves the result, marks the
 * object as resuming and calls loadBackdrops again with itself as the continuation.
 */
package app.categories;

import com.evrevo.xtreamplayeranddownloader.database.MovieStream;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MovieListLoader extends ContinuationImpl {
    public final HomeFragment owner;
    public MovieStream movie;
    public HomeFragment fragment;
    public ArrayList movies;
    public Iterator iterator;
    public Object result;
    /**
     * Resume point for loadBackdrops. The top bit is set on resume, and the lower bits select the
     * step.
     */
    public int label;

    public MovieListLoader(HomeFragment owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells loadBackdrops this is a resume of an existing frame rather than a
        // fresh call. It can then clear the bit and continue from the stored step instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null because the resumed call's state comes from this object's
        // fields.
        return owner.loadBackdrops(null, this);
    }
}
