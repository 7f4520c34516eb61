package unnamed;

public interface HomePresenter extends BasePresenter<BaseView> {
}
