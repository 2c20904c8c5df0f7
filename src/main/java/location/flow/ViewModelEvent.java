package location.flow;

/**
 * Something a view model hands on through its event channel.
 */
public interface ViewModelEvent {
}
