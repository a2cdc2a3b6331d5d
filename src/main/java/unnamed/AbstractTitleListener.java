package unnamed;

/**
 * An abstract listener to a {@link SimpleTitleFactory}.
 */
public abstract class AbstractTitleListener implements TitleListener {
    @Override
    public void titleChanged(TitleResponse response) {}
}
