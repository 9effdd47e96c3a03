// Stand-in for a renamed library type (an androidx view-tree owner) stored as a view tag; no members used.
package viewtree;

public interface ViewOwner {
}
