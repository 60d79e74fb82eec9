/*
 * Empty marker interface; the touch listener casts whatever implements it to
 * FragmentItemClickListener.
 */
package app.subjects;

public interface OnItemClickListener {
}
