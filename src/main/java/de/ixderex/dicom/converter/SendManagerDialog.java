/*
 * Shows a non-modal dialog listing a SendManager's send jobs, one panel per job with its label, an
 * optional message, a grid of per-element status icons and a button that cancels or deletes the
 * job. setManager rebuilds the list from the manager's iterator and shows a shared idle label when
 * there is no job, registering each new job panel as a listener on the manager. A status event
 * updates the matching element icon via convertState, then on the event dispatch thread refreshes
 * texts and turns the cancel button into a delete button once the job ends. Deleting a finished
 * job removes it from the manager and rebuilds the list.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.factories.Borders;

import de.ixderex.dicom.converter.send.SendJob;
import de.ixderex.dicom.converter.send.SendJobElement;
import de.ixderex.dicom.converter.send.SendJobEvent;
import de.ixderex.dicom.converter.send.SendJobListener;
import de.ixderex.dicom.converter.send.SendJobStatus;
import de.ixderex.dicom.converter.send.SendManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.MGIMultiStateIcon;
import de.ixderex.gui.MGIconFactory;
import de.ixderex.gui.PercentLayout;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class SendManagerDialog extends JDialog implements SendJobListener
{
	/**
	 * Looked up once when the class initialises; if the bundle is missing, getBundle throws
	 * MissingResourceException and the class fails to initialise.
	 */
	private static final ResourceBundle bundle		=	ResourceBundle.getBundle(new ObfuscatedString(new long[]{-2996444758214716204L, -7319799992576446007L, 
		6333678783561740739L}).toString());
	/**
	 * Created once per class and placed alone in mainPanel whenever setManager finds no job,
	 * including when the manager is null; a Swing component has a single parent, so each add moves
	 * it.
	 */
	private static final JLabel IDLE				=	new JLabel(bundle.getString(new ObfuscatedString(new long[]{
		-2242606325296356051L, -5968322586135322159L, -2074573301145029104L}).toString()));
	/**
	 * Static, so every constructor call replaces the logger for all dialogs.
	 */
	private static Logger log						=	null;

	/**
	 * Holds each SendJobPanel made by createJobPanel; a finished job's panel leaves it when its
	 * delete button is clicked, and contains scans it.
	 */
	private ArrayList jobPanels						=	null;
	private JPanel mainPanel							=	null;
	private SendManager manager						=	null;

	public SendManagerDialog(Frame owner, Logger logger)
	{
		// The final false makes the dialog non-modal, so the owner frame stays usable while jobs
		// are shown.
		super(	owner,
			 	bundle.getString(new ObfuscatedString(new long[]{-8219640748562832326L, -4275505609268289044L, 
				2607206268760821916L}).toString()), 
				false);
		log = logger;
		jobPanels = new ArrayList();
		// With the native frame removed, JRootPane.FRAME has the look and feel paint the title bar
		// and border, where it supports window decorations.
		setUndecorated(true);
		getRootPane().setWindowDecorationStyle(JRootPane.FRAME);	
		// createGUI must run before any setManager call, since setManager clears and fills the
		// mainPanel that createGUI creates.
		createGUI();
		setPreferredSize(new Dimension(386, 450));
	}

	/**
	 * Matches by job ID rather than by object, so a different SendJob instance with the same ID
	 * also counts as present; false when no panel matches.
	 */
	public boolean contains(SendJob sj)
	{
		for(int i = 0 ; i < jobPanels.size() ; i++)
		{
			SendJobPanel jp = (SendJobPanel) jobPanels.get(i);
			if(jp.job.getSendJobID() == sj.getSendJobID())
				return true;
		}
		return false;
	}

	/**
	 * Rebuilds from scratch: every component in mainPanel is removed, then one panel is added per
	 * job in iterator order, e.g. a manager holding two jobs gives two panels and no idle label.
	 */
	public void setManager(SendManager manager)
	{
		this.manager = manager;
		boolean bIdle = true;
		mainPanel.removeAll();
		if(manager != null)
		{
			Iterator i = manager.iterator();
			while(i.hasNext())
			{
				mainPanel.add(createJobPanel((SendJob) i.next()), "");
				bIdle = false;
			}
		}
		if(bIdle)
			mainPanel.add(IDLE, "");
		// Components changed after the dialog is shown are not laid out again by themselves, so
		// validate and repaint make the new list appear.
		mainPanel.validate();
		mainPanel.repaint();
	}


	public void statusChanged(SendJobEvent sje)
	{
	}

	private void createGUI()
	{
		// Job panels stack vertically in mainPanel, which scrolls inside the pane built by
		// GuiUtils.
		mainPanel = new JPanel(new PercentLayout(PercentLayout.VERTICAL, 5));
		JScrollPane scroll = GuiUtils.createStrippedScrollPane(mainPanel);
		IDLE.setBorder(Borders.DLU7_BORDER);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scroll, BorderLayout.CENTER);
	}

	/**
	 * Needs a non-null manager, which setManager checks before calling; the new panel and the
	 * dialog are registered as listeners so status events reach the panel.
	 */
	private JComponent createJobPanel(SendJob sj)
	{
		SendJobPanel sjp = new SendJobPanel(sj);
		manager.addSendJobListener(sjp);
		manager.addSendJobListener(this);
		jobPanels.add(sjp);
		return sjp;
	}

	// Maps the element status onto the state index of the multi-state icon.
	private static final void convertState(SendJobElement sje, MGIMultiStateIcon ico)
	{
		// Statuses other than the ten tested leave the icon in its current state; a null status
		// makes equals throw NullPointerException.
		String status =	sje.getStatus();
		if(status.equals(SendJobStatus.STATUS_ABORTED))
			ico.setState(MGIMultiStateIcon.STATUS_ABORTED);
		else if(status.equals(SendJobStatus.STATUS_ABORTING))
			ico.setState(MGIMultiStateIcon.STATUS_ABORTING);
		else if(status.equals(SendJobStatus.STATUS_COMMITTING))
			ico.setState(MGIMultiStateIcon.STATUS_COMMITTING);
		else if(status.equals(SendJobStatus.STATUS_COMPLETED))
			ico.setState(MGIMultiStateIcon.STATUS_COMPLETED);
		else if(status.equals(SendJobStatus.STATUS_FAILED))
			ico.setState(MGIMultiStateIcon.STATUS_FAILED);
		else if(status.equals(SendJobStatus.STATUS_INITIALIZING))
			ico.setState(MGIMultiStateIcon.STATUS_INITIALIZING);
		else if(status.equals(SendJobStatus.STATUS_NEW))
			ico.setState(MGIMultiStateIcon.STATUS_NEW);
		else if(status.equals(SendJobStatus.STATUS_NO_COMMIT))
			ico.setState(MGIMultiStateIcon.STATUS_NO_COMMIT);
		else if(status.equals(SendJobStatus.STATUS_SENDING))
			ico.setState(MGIMultiStateIcon.STATUS_SENDING);
		else if(status.equals(SendJobStatus.STATUS_WAITING))
			ico.setState(MGIMultiStateIcon.STATUS_WAITING);
	}

	/**
	 * An inner class rather than static, so its button handler can reach the dialog's manager,
	 * jobPanels and setManager.
	 */
	private   class SendJobPanel extends JPanel implements SendJobListener
	{
		JButton butCancel;
		/**
		 * One label per element in job order; statusChanged picks a label by getSendElementID, so
		 * that ID must be the element's index, below job.size() at construction, or an
		 * ArrayIndexOutOfBoundsException follows.
		 */
		JLabel[] elementLabels;
		JPanel elementsPanel;
		SendJob job;
		JLabel jobLabel;
		JLabel msgLabel;
		JPanel topPanel;
	
		public SendJobPanel(SendJob sj)
		{
			super(new BorderLayout());
			setBorder(Borders.DIALOG_BORDER);
			
			job = sj;
			butCancel = new JButton(MGIconFactory.getSearchCancelIcon(16));
			jobLabel = new JLabel(job.toString());
			elementLabels = new JLabel[job.size()];
			// Zero rows with 16 columns lets the grid add rows as needed, e.g. 40 elements fill
			// rows of 16, 16 and 8 icons.
			elementsPanel	=	new JPanel(new GridLayout(0, 16, 1, 1));
			topPanel		=	new JPanel(new BorderLayout());
			elementsPanel.setBorder(Borders.DLU2_BORDER);
			topPanel.add(jobLabel, BorderLayout.NORTH);
			// msgLabel is created, and the south slot of topPanel filled, only when the job's
			// message is not blank.
			if(StringFormat.isNotBlank(job.getMessage()))
			{
				msgLabel = new JLabel(	new ObfuscatedString(new long[]{
					-35306115794789208L, -2414025958422850497L, 586375833872863877L}).toString() + job.getMessage());
				topPanel.add(msgLabel, BorderLayout.SOUTH);
			}
			for(int i = 0 ; i < job.size() ; i++)
			{
				SendJobElement sje = job.getSendJobElement(i);
				JLabel jl = new	JLabel();
				MGIMultiStateIcon ico = new MGIMultiStateIcon();
				// Each label gets its own icon instance, so statusChanged can change one element's
				// state by mutating that icon.
				convertState(sje, ico);
				jl.setToolTipText(sje.toString());
				jl.setIcon(ico);
				elementLabels[i] = jl;
				elementsPanel.add(jl);
			}
			// A job already aborted, completed or failed starts with the delete icon instead of
			// the cancel icon, matching what a click will then do.
			if(	job.getStatus().equals(SendJobStatus.STATUS_ABORTED)	||
				job.getStatus().equals(SendJobStatus.STATUS_COMPLETED)	||
				job.getStatus().equals(SendJobStatus.STATUS_FAILED))
			{
				butCancel.setIcon(	MGIconFactory.getDeleteIcon(16, UIManager.getColor(new ObfuscatedString(new long[]{
					3454871600783197490L, -3044843471501465437L, 6461829074814170195L, 2897494313760136306L}).toString()),
									UIManager.getColor(new ObfuscatedString(new long[]{
					-3464078664015124888L, -7613471701008590809L, -6023982469222223722L}).toString())));
				butCancel.setToolTipText(bundle.getString(new ObfuscatedString(new long[]{
						4819889156026084142L, 7913572676313304473L}).toString()));
			}
			else
			{
				butCancel.setToolTipText(bundle.getString(new ObfuscatedString(new long[]{
						7670489775903030894L, -1061693013131279510L}).toString()));
			}
			butCancel.setContentAreaFilled(false);
			butCancel.setBorder(Borders.EMPTY_BORDER);
			butCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					// The same three statuses as in the constructor decide the click: a finished
					// job is removed, any other is cancelled.
					if(	job.getStatus().equals(SendJobStatus.STATUS_ABORTED)	||
						job.getStatus().equals(SendJobStatus.STATUS_COMPLETED)	||
						job.getStatus().equals(SendJobStatus.STATUS_FAILED))
					{
						manager.removeJob(job);
						// Once the job has left the manager and this panel has left jobPanels, the
						// rebuild is queued with invokeLater so it runs after this click's
						// handling returns, and the new list no longer holds this panel.
						jobPanels.remove(SendJobPanel.this);
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								setManager(manager);
							}
						});
					}
					else
					{
						// The icon switches to delete at once; a later click removes the job only
						// if its status has become aborted, completed or failed, otherwise it
						// calls cancel again.
						job.cancel();
						butCancel.setIcon(	MGIconFactory.getDeleteIcon(	16, 
																			UIManager.getColor(new ObfuscatedString(new long[]{
							5916546144538270558L, 8349652791313802565L, 5719812916568443664L, 8570683358534552602L}).toString()),
																			UIManager.getColor(new ObfuscatedString(new long[]{
							-8327865445341230720L, 7721199677209030133L, -1703517296841853585L}).toString())));
						butCancel.setToolTipText(bundle.getString(new ObfuscatedString(new long[]{
								2347246645803866401L, -5725755109882534005L}).toString()));
					}
				}
			});
			// Label and message on top, element icons in the middle, the button on the right and a
			// separator below to divide stacked job panels.
			add(topPanel, BorderLayout.NORTH);
			add(elementsPanel, BorderLayout.CENTER);
			add(butCancel, BorderLayout.EAST);
			add(new JSeparator(), BorderLayout.SOUTH);
		} 
	
		/**
		 * True for any element of this panel's job, whatever its index.
		 */
		public boolean contains(SendJobElement sje)
		{ return sje.getSendJobID() == job.getSendJobID(); }
	
		public void statusChanged(SendJobEvent sje)
		{
			final SendJobElement element = sje.getSendJobElement(); 
			final SendJob eventJob = (SendJob) sje.getSource();
			
			// Events without an element or for another job ID are ignored.
			if(element != null && element.getSendJobID() == job.getSendJobID())
			{
				final JLabel lab = elementLabels[element.getSendElementID()];
				final JLabel jlb = jobLabel;
				final MGIMultiStateIcon ico = (MGIMultiStateIcon) lab.getIcon();
				// convertState runs on the thread that delivered the event; label text, tooltip
				// and repaint are queued for the event dispatch thread.
				convertState(element, ico);
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// Only completed and failed switch the button here; an abort started from
						// this panel already switched it in the click handler.
						if(	eventJob.getStatus().equals(SendJobStatus.STATUS_COMPLETED) ||
							eventJob.getStatus().equals(SendJobStatus.STATUS_FAILED))
						{
							butCancel.setIcon(	MGIconFactory.getDeleteIcon(	16, 
																				UIManager.getColor(new ObfuscatedString(new long[]{
								-8380679112783583847L, 3410509437077985375L, -4166185809986120633L, 839197366731019621L}).toString()),
																				UIManager.getColor(new ObfuscatedString(new long[]{
								207345756566458214L, -159728470132012836L, -7920776207564879744L}).toString())));
							butCancel.setToolTipText(bundle.getString(new ObfuscatedString(new long[]{
									3345478580700494829L, 2087341420157869601L}).toString()));
						}
						// Texts come from the event's job and element on every event for this job;
						// repaint then draws the mutated icon.
						jlb.setText(eventJob.toString());
						lab.setToolTipText(element.toString());
						lab.repaint();
					}
				});
			}
		}
	}
}
