package app.data;

public interface ResultSource {
    Object compute();
}
