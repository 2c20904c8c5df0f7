package location.flow;

/**
 * What a screen shows, held by its view model; a new instance replaces the old on every change.
 */
public interface UiState {
}
