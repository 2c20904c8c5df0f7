package location.flow;

/**
 * A message for the user, such as a toast.
 */
public interface Message extends ViewModelEvent {
}
