/*
 * Runs three connection checks in parallel and shows their progress as table rows. start creates
 * the rows with a waiting status, disables Close and submits one task per row to the
 * configurator's thread pool. Each task reports through a LocalPingTaskListener, which sets its
 * row's status, schedules a table refresh on the FX thread and then waits on a shared three-party
 * CyclicBarrier. When all three have reported, the barrier action re-enables Close, which notifies
 * the listener passed to start. initialize must run before start, because start uses the barrier
 * and the bundle saved there.
 */
package fxc.app.gui.oth;

import fxc.app.Configurator;
import fxc.app.connect.CheckConnectCloseListener;
import fxc.app.connect.PingExternalTask;
import fxc.app.connect.PingServerTask;
import fxc.app.connect.PingTaskListener;
import fxc.app.connect.RequestServerTask;
import fxc.app.res.LoggerId;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.Pane;

import org.apache.log4j.Logger;

public class CheckConnectionScreen implements Initializable {

	@FXML
	private Pane root;
	@FXML
	private TableView<ConnectionCheckRow> table;
	@FXML
	private TableColumn<ConnectionCheckRow, String> tcAction;
	@FXML
	private TableColumn<ConnectionCheckRow, String> tcStatus;
	@FXML
	private Button btnClose;

	private ConnectionCheckRow checkExternalSrvRow;
	private ConnectionCheckRow checkPaymentSrvRow;
	private ConnectionCheckRow checkRequestSrvRow;

	private ResourceBundle resources;

	private final Configurator conf;

	private final Logger log = LoggerId.LOG;

	/**
	 * Three parties, one per check task; each listener must arrive exactly once per run for Close
	 * to become enabled.
	 */
	private CyclicBarrier barrier;

	private CheckConnectCloseListener listener;

	/**
	 * Master list of the three rows; the table is always given a copy of it.
	 */
	ObservableList<ConnectionCheckRow> observableList;

	public CheckConnectionScreen(Configurator conf) {
		this.conf = conf;
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		this.resources = resources;

		tcAction.setCellValueFactory(new PropertyValueFactory<ConnectionCheckRow, String>("action"));
		tcStatus.setCellValueFactory(new PropertyValueFactory<ConnectionCheckRow, String>("status"));

		// adjust column in table
		tcAction.prefWidthProperty().bind(table.widthProperty().multiply(0.745));
		// Columns take 74.5% and 25% of the table width, so a 400 px table gives 298 px and 100
		// px.
		tcStatus.prefWidthProperty().bind(table.widthProperty().multiply(0.250));

		table.getSelectionModel().clearSelection();

		// The barrier action runs on whichever task thread arrives last, so enabling the button is
		// posted to the FX thread.
		barrier = new CyclicBarrier(3, () -> Platform.runLater(() -> btnClose.setDisable(false)));
	}

	/**
	 * Запускает задачи проверки связи; по их окончании становится доступна
	 * кнопка закрытия
	 * 
	 * @param listener
	 *            слушатель закрытия диалога
	 */
	public void start(CheckConnectCloseListener listener) {
		this.listener = listener;

		String waitString = resources.getString("connect.status.wait");

		checkExternalSrvRow = new ConnectionCheckRow(resources.getString("connect.ping.external"), waitString);
		checkPaymentSrvRow = new ConnectionCheckRow(resources.getString("connect.ping.payment"), waitString);
		checkRequestSrvRow = new ConnectionCheckRow(resources.getString("connect.ping.request"), waitString);

		observableList = FXCollections.observableArrayList();
		observableList.add(checkExternalSrvRow);
		observableList.add(checkPaymentSrvRow);
		observableList.add(checkRequestSrvRow);

		updateTable();

		// draw row
		table.setRowFactory(new CheckRender());

		// Reset so that a repeated start begins with no waiting parties; threads still waiting
		// from an earlier run get BrokenBarrierException, which barrierAwait logs.
		barrier.reset();
		btnClose.setDisable(true);

		// run task
		ExecutorService threadPool = conf.getThreadPool();
		// Submission order differs from table order; each task reaches its row through its own
		// listener, not by position.
		threadPool.submit(new PingExternalTask(new LocalPingTaskListener(checkExternalSrvRow)));
		threadPool.submit(new RequestServerTask(conf, new LocalPingTaskListener(checkRequestSrvRow)));
		threadPool.submit(new PingServerTask(conf.getServerProfile(), new LocalPingTaskListener(checkPaymentSrvRow)));
	}

	/**
	 * Called from the task threads, so the table is refreshed on the FX thread. The status flag
	 * is 1 for success and -1 for error, and CheckRender reads it to colour the row.
	 */
	private class LocalPingTaskListener implements PingTaskListener {
		ConnectionCheckRow row;

		public LocalPingTaskListener(ConnectionCheckRow row) {
			this.row = row;
		}

		@Override
		public void onSeccess() {
			row.setStatus(resources.getString("connect.status.success"));
			row.setStatusFlag(1);
			Platform.runLater(() -> updateTable());
			// Blocks this task thread until the other two checks have reported too.
			barrierAwait();
		}

		@Override
		public void onError() {
			row.setStatus(resources.getString("connect.status.error"));
			row.setStatusFlag(-1);
			Platform.runLater(() -> updateTable());
			barrierAwait();
		}

		private void barrierAwait() {
			try {
				barrier.await();
			} catch (InterruptedException | BrokenBarrierException ex) {
				// Interruption or a broken barrier is only logged, and in that case the barrier
				// action does not run, so Close stays disabled.
				log.warn("Barrier await exception: " + ex);
			}
		}
	};

	public void updateTable() {
		// Clearing affects only the copy set last time, never observableList; setting a fresh copy
		// makes the table redraw rows whose status was changed in place.
		table.getItems().clear();
		if (observableList != null) {
			table.setItems(FXCollections.observableArrayList(observableList));
		}
	}

	public Pane getPane() {
		return root;
	}

	@FXML
	private void onCancel() {
		// Without a listener, the Close button does nothing.
		if (listener != null) {
			listener.onClose();
		}
	}
}
